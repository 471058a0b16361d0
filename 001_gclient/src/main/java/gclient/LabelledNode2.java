package gclient;

public class LabelledNode2 extends Config {
  LabelledNode2(String name) {
    super(name);
  }

  LabelledNode2() {
  }

}
