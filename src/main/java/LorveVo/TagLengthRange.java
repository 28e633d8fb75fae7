/*
 * The tag lengths in bits that an AeadCipher accepts: min to max in steps of step.
 */
package LorveVo;

public class TagLengthRange extends KeySizeRange
{
	public TagLengthRange(int min, int max, int step)
	{
		super(min, max, step);
	}
}
