/*
 * Extends Robolectric's equalizer shadow. getDefaultParameter answers the range, count and name
 * queries by matching the parameter's exact bytes. native_setParameter stores values as the base
 * shadow does, and when the write selects a preset it also stores that preset's five band levels
 * through the base shadow. Later getBandLevel calls therefore read the preset's curve.
 */
package com.music.equalizer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * The device's equalizer engine, the host's part: Robolectric's own reports a level range of 0..0
 * and no presets. This one has five bands, a level range of -1500..1500 mB and ten presets, in the
 * order the style list assumes; choosing a preset sets its band levels.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    /**
     * Index is the preset number; in the style list each preset sits one place lower, since
     * position 0 is CUSTOM, so position 10 is ROCK, preset 9.
     */
    static final String[] PRESET_NAMES = {"NORMAL", "CLASSICAL", "DANCE", "FLAT", "FOLK",
            "HEAVY METAL", "HIP HOP", "JAZZ", "POP", "ROCK"};
    /** Band levels in mB, a row for each preset. */
    static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    /**
     * Equalizer sends parameter keys as native-order ints; building keys the same way lets them
     * compare byte for byte. params(PARAM_GET_PRESET_NAME, 2) is 8 bytes.
     */
    private static byte[] params(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length).order(ByteOrder.nativeOrder());
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.equals(ByteBuffer.wrap(params(Equalizer.PARAM_LEVEL_RANGE)))) {
            // The range is two shorts in one 4-byte value: the minimum −1500, then the maximum
            // 1500.
            byte[] range = new byte[4];
            System.arraycopy(AudioEffect.shortToByteArray((short) -1500), 0, range, 0, 2);
            System.arraycopy(AudioEffect.shortToByteArray((short) 1500), 0, range, 2, 2);
            return Optional.of(ByteBuffer.wrap(range));
        }
        if (parameter.equals(ByteBuffer.wrap(params(Equalizer.PARAM_GET_NUM_OF_PRESETS)))) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESET_NAMES.length)));
        }
        for (int preset = 0; preset < PRESET_NAMES.length; preset++) {
            if (parameter.equals(ByteBuffer.wrap(params(Equalizer.PARAM_GET_PRESET_NAME, preset)))) {
                // One byte per character, ended by NUL, where Equalizer stops reading the name.
                return Optional.of(ByteBuffer.wrap((PRESET_NAMES[preset] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        // Any other query gets the base shadow's answer.
        return super.getDefaultParameter(parameter);
    }

    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        // Acts only after a successful write of the current preset. value holds the preset number
        // as a short: preset 9 writes 500, 300, −100, 300 and 500 mB to bands 0 to 4.
        if (status == 0 && ByteBuffer.wrap(param, 0, psize).equals(ByteBuffer.wrap(params(Equalizer.PARAM_CURRENT_PRESET)))) {
            short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value)];
            for (int band = 0; band < levels.length; band++) {
                byte[] bandParam = params(Equalizer.PARAM_BAND_LEVEL, band);
                // Written through super with a 2-byte short value, the same way Equalizer's own
                // band-level writes arrive.
                super.native_setParameter(bandParam.length, bandParam, 2, AudioEffect.shortToByteArray(levels[band]));
            }
        }
        return status;
    }
}
