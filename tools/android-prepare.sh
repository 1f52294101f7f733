#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after the dependency plugin copied
# the AARs to target/aar-files (compile scope) and target/test-aar-files (test scope).
#  1. installs aapt, android-framework-res and unzip when missing (as root, apt-get)
#  2. unpacks every AAR: its classes go into target/classes (test AARs into target/test-classes)
#  3. aapt: R.java for the app and every library package with resources, and the resources apk
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=${1:?basedir}; target=${2:?build dir}
classes=$target/classes; test_classes=$target/test-classes
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml

need=()
command -v aapt  >/dev/null || need+=(aapt)
[ -f "$fw" ]                || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-prepare] apt-get install ${need[*]}"
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
  else
    echo "[android-prepare] missing ${need[*]}: run 'sudo apt-get install ${need[*]}'" >&2
    exit 1
  fi
fi

# unpack <dir with *.aar> <class output dir>: fills $target/aar/<name>
unpack() {
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$target/aar/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$target/aar-files" "$classes"
unpack "$target/test-aar-files" "$test_classes"

# resource dirs (the app's first) and the library packages that have resources
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/*; do
  [ -e "$target/aar-files/$(basename "$d").aar" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/aapt"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$fw" \
  -J "$gen" --extra-packages "$extra" -F "$target/aapt/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=$pkg
PROPS
echo "[android-prepare] R.java for $pkg and ${extra//:/ }"
