/*
 * A JScrollPane whose validate does nothing while the config reports an update in progress, so
 * validation requests made during an update are dropped rather than deferred.
 */
package gclient;

import java.awt.Component;

import javax.swing.JScrollPane;

class ValidatingScrollPane extends JScrollPane
{

    ValidatingScrollPane(Config config, Component view, int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
        this.config = config;
    }

    public void validate()
    {
        if(Config.isUpdating(config))
            return;
        super.validate();
    }

    final Config config;

}
