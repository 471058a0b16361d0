package gclient;

import java.awt.Component;

import javax.swing.JScrollPane;

class ValidatingScrollPane extends JScrollPane
{

    ValidatingScrollPane(Config config1, Component component1, int i, int j)
    {
        super(component1, i, j);
        config = config1;
    }

    public void validate()
    {
        if(Config.isUpdating(config))
            return;
        super.validate();
    }

    final Config config;

}
