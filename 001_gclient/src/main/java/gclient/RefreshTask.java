package gclient;

class RefreshTask implements Runnable
{
  RefreshTask(Config config1)
  {
    config = config1;
  }

  public void run()
  {
    Config.reload(config);
    AppContext.store(stateKey, Config.getState(config));
    Config.getContent(config).invalidate();
    Config.getView(config).repaint();
  }

  final Config config;
  private static final String stateKey = "";
}
