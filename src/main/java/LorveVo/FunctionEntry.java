/*
 * A registered extension: its implementing class, or the prefix and URI of the namespace it stands
 * for. findMethod finds a public method of the class by name and parameter type names.
 */
package LorveVo;

import java.lang.reflect.Method;
import java.util.Arrays;

public class FunctionEntry
{
    public Class implClass;
    public String prefix;
    public String uri;

    public FunctionEntry(Class implClass, String prefix, String uri)
    {
        this.implClass = implClass;
        this.prefix = prefix;
        this.uri = uri;
    }

    /**
     * The method with this name whose parameter types have these names, as Class.getName gives
     * them ("[Ljava.lang.String;" for String[]), or null.
     */
    public Method findMethod(String name, String[] paramTypes)
    {
        for (Method m : implClass.getMethods())
            if (m.getName().equals(name)
                && Arrays.equals(Arrays.stream(m.getParameterTypes()).map(Class::getName).toArray(), paramTypes))
                return m;
        return null;
    }
}
