/*
 * Stand-in for the task body of Firebase Remote Config's setConfigSettingsAsync under the name
 * its caller uses (e.j.c.q.e_2): the caller runs it with Tasks.call on the config's executor.
 */
package e.j.c.q;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {

  private final f_2 config;
  private final g_2 settings;

  public e_2(f_2 config, g_2 settings) {
    this.config = config;
    this.settings = settings;
  }

  @Override
  public Void call() {
    config.setConfigSettingsAsync(settings);
    return null;
  }
}
