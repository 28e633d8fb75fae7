/*
 * The settings a writer runs with, such as filename and delimiter, by name.
 */
package LorveVo;

import java.util.Map;

public class ExecutionContext
{
    private Map<String, String> parameters;

    public ExecutionContext(Map<String, String> parameters)
    {
        this.parameters = parameters;
    }

    /** Null when the parameter is not set. */
    public String getParameter(String name)
    {
        return parameters.get(name);
    }
}
