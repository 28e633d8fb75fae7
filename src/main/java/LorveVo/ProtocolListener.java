/*
 * Callbacks for responses, records, raw data, warnings, failures and close, with each response,
 * warning and failure carrying a numeric code and its text.
 */
package LorveVo;

public interface ProtocolListener {

  void onResponse(int code, String codeText);

  void onRecord(String value, int timestamp, String headerText);

  void onData(byte[] buffer, boolean requiresWriteNewLine);

  void onWarning(int code, String codeText);

  void onFailure(int code, String codeText);

  void onClose();
}
