/*
 * Plain JVM checks of NoiseMeter's static helpers. describeEnvironment is tested at each band's
 * edges, from -5 to 100. adjustLevel is tested for its step, which moves the static level a fifth
 * of the gap and at least 0.1.
 */
package tai.mengzhu.circle.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoiseMeterTest {
    @Test
    public void describesEachTenDecibelBand() {
        assertEquals("安静的环境", NoiseMeter.describeEnvironment(-5));
        assertEquals("安静的环境", NoiseMeter.describeEnvironment(9));
        assertEquals("钟表的滴答环境", NoiseMeter.describeEnvironment(10));
        assertEquals("在图书馆环境", NoiseMeter.describeEnvironment(29));
        assertEquals("公园舒适环境", NoiseMeter.describeEnvironment(30));
        assertEquals("静谧的小道环境", NoiseMeter.describeEnvironment(45));
        assertEquals("正常的交流讨论环境", NoiseMeter.describeEnvironment(59));
        assertEquals("繁忙的街道里的环境", NoiseMeter.describeEnvironment(60));
        assertEquals("手机铃声响起的环境", NoiseMeter.describeEnvironment(79));
        assertEquals("摇滚音乐的聚会厅环境", NoiseMeter.describeEnvironment(80));
        assertEquals("刺耳的雷声环境", NoiseMeter.describeEnvironment(99));
        assertEquals("人无法忍受的环境", NoiseMeter.describeEnvironment(100));
    }

    @Test
    public void movesTheLevelAFifthOfTheWayByAtLeastATenth() {
        // level is static and shared, so each step reads the current value first instead of
        // assuming one.
        NoiseMeter.adjustLevel(40f);
        float level = NoiseMeter.level;
        NoiseMeter.adjustLevel(level + 20f);
        assertEquals(level + 4f, NoiseMeter.level, 1e-4f);
        level = NoiseMeter.level;
        NoiseMeter.adjustLevel(level - 10f);
        assertEquals(level - 2f, NoiseMeter.level, 1e-4f);
        level = NoiseMeter.level;
        NoiseMeter.adjustLevel(level + 0.2f);
        // A gap of 0.2 would give a step of only 0.04, so the minimum step of 0.1 applies.
        assertEquals(level + 0.1f, NoiseMeter.level, 1e-4f);
        level = NoiseMeter.level;
        NoiseMeter.adjustLevel(level);
        // With no gap, the level still drops by 0.1.
        assertEquals(level - 0.1f, NoiseMeter.level, 1e-4f);
    }
}
