/*
 * Reloads the config, stores its state in AppContext under stateKey, then invalidates the content
 * and repaints the view, in that order.
 */
package gclient;

class RefreshTask implements Runnable
{
  RefreshTask(Config config)
  {
    this.config = config;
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
