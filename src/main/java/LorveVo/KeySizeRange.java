/*
 * A range of sizes in bits from min to max in steps of step; a step of 0 allows the sizes between
 * min and max without a step, which for min == max is the single size.
 */
package LorveVo;

public class KeySizeRange
{
    private final int min;
    private final int max;
    private final int step;

    public KeySizeRange(int min, int max, int step)
    {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    public int getStep()
    {
        return step;
    }

    public boolean contains(int bits)
    {
        return bits >= min && bits <= max && (step == 0 || (bits - min) % step == 0);
    }
}
