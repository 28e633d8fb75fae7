/*
 * One setting handed to a client's config: "Name=Value" sets a value and a bare "Name" asks for
 * the current one. Names compare without regard to case.
 */
package LorveVo;

public class ConfigSetting
{
    private final String name;
    private final String value;

    public ConfigSetting(String setting)
    {
        int equals = setting.indexOf('=');
        name = equals < 0 ? setting : setting.substring(0, equals);
        value = equals < 0 ? null : setting.substring(equals + 1);
    }

    public String getName()
    {
        return name;
    }

    public boolean nameEquals(String other)
    {
        return name.equalsIgnoreCase(other);
    }

    public boolean isQuery()
    {
        return value == null;
    }

    public String stringValue()
    {
        return value;
    }

    public boolean booleanValue()
    {
        return Boolean.parseBoolean(value);
    }

    public int intValue()
    {
        return Integer.parseInt(value);
    }
}
