/*
 * Normalizes an extension name before lookup by removing the spaces around it; null stays null.
 */
package LorveVo;

public class NameNormalizer
{
    public static String normalize(String name)
    {
        return name == null ? null : name.trim();
    }
}
