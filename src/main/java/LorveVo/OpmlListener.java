/*
 * Receives what OpmlParser reads: each child of head as a name and its text, and each outline with
 * its nesting level, its known attributes ("" when absent) and the names of the others, comma
 * separated.
 */
package LorveVo;

public interface OpmlListener {
  void onMeta(String name, String content);

  void onOutline(int level, String text, String type, String title, String url, String xmlUrl, String htmlUrl, String created, String description, String attributes);
}
