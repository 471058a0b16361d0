/*
 * Daemon thread that debounces values for a ValueSlider. schedule records the latest string and
 * shortens the wait step. The run loop waits in delay-sized steps, adds each step to elapsed, and
 * applies the pending value once a quiet period passes. The thread starts itself in the
 * constructor and loops until stopped is set.
 */
package gclient;

class DelayedValueSetter extends Thread
{
    private volatile int     delay    = 200;
    private volatile int     elapsed  = 0;
    private volatile boolean pending  = false;
    private volatile String  pendingValue = "";

    volatile boolean stopped = false;

    final ValueSlider slider;
    public DelayedValueSetter(ValueSlider slider)
    {
    	super();
    	this.slider = slider;
    	this.setDaemon(true);
    	this.start();
    }

	void schedule(String pendingValue)
	{
		// Resetting elapsed restarts the quiet period, so rapid calls keep postponing the update
		// and only the last value is applied.
		this.elapsed = 0;
		this.pendingValue = pendingValue;
		pending = true;
		delay = 50;
	}

	public void run(){
	    boolean flag = TipSource.branchFlag;
		int emptyValue = 0;
		while (stopped == false)
		{
			// apply the latest scheduled value once the quiet period has passed
			if (elapsed >= (slider.getMinorTickSpacing() < 2 ? 50 : 1000))
			{
				// The threshold is 50 when the minor tick spacing is below 2, otherwise 1000; with
				// delay 50 and spacing 5, twenty waits pass before the value is applied.
				elapsed = 0;
				if (!pending)
					continue;
				delay = 200;
				pending = false;
				try {
				    // An empty string maps to 0 unless TipSource.branchFlag is set, in which case
				    // it goes to parseInt; a value that fails to parse is dropped silently.
				    int value = (pendingValue.equals("") && !flag ? emptyValue : Integer.parseInt(pendingValue));
				        slider.setValue(value);
				}
				catch (NumberFormatException e) { }
				// With the flag clear, the loop restarts at once. With it set, the wait below runs
				// first and its delay counts toward the next period.
				if (!flag) {
				    continue;
				}
			}

			try {
				synchronized (this)
				{
					// wait(delay) serves as a timed sleep; any exception is swallowed and the
					// delay is still added to elapsed.
					this.wait(delay);
				}
			}
			catch (Exception e) { }
			elapsed += delay;
		}
	}
}
