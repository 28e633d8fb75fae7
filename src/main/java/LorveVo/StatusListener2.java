package LorveVo;

public interface StatusListener2 {

  void onError(Exception e);

  void onStatus(String status);

  void onProperty(String name, String value);

}
