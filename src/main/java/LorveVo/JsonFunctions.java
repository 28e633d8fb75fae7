/*
 * Selects values from a JSON document for the JSON_ functions. params[0] is the document (parsed by
 * org.json), params[1] an optional path: "$", ".name" members, and "[i]", "[x]" (all elements) or
 * "[a..b]", "[a..]", "[..b]" index ranges, 0-based with both ends included, e.g. "$.prices[1..2]".
 */
package LorveVo;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonFunctions {
	private static final Pattern STEP = Pattern.compile("\\$|\\.([^.\\[]+)|\\[(x|(\\d*)\\.\\.(\\d*)|\\d+)\\]");

	/** The selected nodes as text: scalars as their value, JSON null as null, arrays and objects as JSON. */
	public static Vector selectValues(String[] params) throws DataItemException {
		Vector nodes = new Vector();
		try {
			nodes.add(new JSONTokener(params[0]).nextValue());
		} catch (JSONException e) {
			throw ErrorFactory.create("JSON", "The JSON document is not valid: {0}", e.getMessage());
		}
		String path = params.length > 1 && params[1] != null ? params[1].trim() : "";
		Matcher m = STEP.matcher(path);
		for (int at = 0; at < path.length(); at = m.end()) {
			if (!m.region(at, path.length()).lookingAt())
				throw ErrorFactory.create("JSON", "The JSON path {0} is not valid.", path);
			if (m.group().equals("$"))
				continue;
			Vector next = new Vector();
			for (Object node : nodes) {
				if (m.group(1) != null && node instanceof JSONObject && ((JSONObject) node).has(m.group(1)))
					next.add(((JSONObject) node).get(m.group(1)));
				else if (m.group(2) != null && node instanceof JSONArray) {
					JSONArray array = (JSONArray) node;
					int from = 0, to = array.length() - 1;
					if (m.group(2).matches("\\d+"))
						from = to = Integer.parseInt(m.group(2));
					else if (!m.group(2).equals("x")) {
						if (m.group(3).length() > 0) from = Integer.parseInt(m.group(3));
						if (m.group(4).length() > 0) to = Math.min(to, Integer.parseInt(m.group(4)));
					}
					for (int i = from; i <= to && i < array.length(); i++)
						next.add(array.get(i));
				}
			}
			nodes = next;
		}
		Vector values = new Vector();
		for (Object node : nodes)
			values.add(node == JSONObject.NULL ? null : node.toString());
		return values;
	}
}
