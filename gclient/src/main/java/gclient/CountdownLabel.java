/*
 * Displays a time value that either stays frozen or moves with the wall clock. When direction is
 * 0, offsetMillis is the value shown. When direction is 1 or -1, startTime anchors the count:
 * elapsed time is now minus startTime and remaining time is startTime minus now. restartTimer runs
 * a DefaultTicker with granularity as its period, but only while the count is moving.
 * paintComponent refreshes offsetMillis on each paint and freezes the count once it passes
 * maxMillis going up or minMillis going down. updateText rebuilds the text only when the rounded
 * value changes or dirty is set, and reports length changes through nodeChanged.
 */
package gclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

// Shows a running countdown or elapsed time.
//
// In progress mode no time is shown. Instead, the current value between the
// minimum and the maximum is drawn as a bar that goes from red to green.
//
public class CountdownLabel extends JLabel implements TipProvider
{
  private static final String[] texts = { decode(""), decode(""), decode(""), decode("") };

  /**
   * Returned by getTarget; nodeChanged reaches the parent node through it to request relayout.
   */
  private final TipSource owner;

  private final Color backgroundColor;
  private final Color foregroundColor;

  private boolean progressMode;
  /**
   * Holds the value shown while frozen; while running, paintComponent rewrites it from startTime,
   * and setDirection(0) captures it.
   */
  private long offsetMillis;
  private long startTime;

  private long minMillis;
  private long maxMillis;

  /**
   * Timer period in milliseconds, kept within 50..60000 by setInterval, and also the step that
   * updateText rounds the value down to.
   */
  private int granularity;
  /**
   * Holds -1, 0 or 1 once set through setDirection; 0 means frozen, and then no timer runs.
   */
  private int direction;

  private DelayTimer timer;

  // 0 = plain time, 1 = rounded to minutes (seconds only below the threshold), 2 = clock
  private int mode;
  private int threshold;
  private boolean transparent;
  private boolean autoDelay;

  /**
   * Last width seen by setBounds, so the automatic interval is recomputed only when the width
   * really changes.
   */
  private int lastWidth;
  /**
   * lastLength and lastValue let updateText skip unchanged values and call nodeChanged only when
   * the text length changes.
   */
  private int lastLength;
  private long lastValue;

  /**
   * Forces the next updateText to rebuild the text even if the rounded value is unchanged, for
   * example after a format or range change.
   */
  private boolean dirty;
  /**
   * The preferred-size cache stays valid until nodeChanged clears it.
   */
  private boolean preferredCached;
  private Dimension cachedPreferredSize;

  public CountdownLabel(TipSource owner)
  {
    super();
    this.progressMode = false;
    this.backgroundColor = AppContext.getColorValue(texts[0]);
    this.foregroundColor = AppContext.getColorValue(texts[1]);
    this.offsetMillis = 0L;
    this.startTime = 0L;
    this.minMillis = 0L;
    this.maxMillis = Long.MAX_VALUE;
    this.granularity = 1000;
    this.direction = 0;
    this.timer = new DefaultTicker(this);
    this.mode = 0;
    this.threshold = 60;
    this.transparent = false;
    this.autoDelay = false;

    this.lastWidth = 0;
    this.lastLength = 0;
    this.lastValue = 0L;

    this.dirty = false;
    this.preferredCached = false;
    this.cachedPreferredSize = new Dimension(0, 0);

    this.owner = owner;

    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(1, 10, 0, 10)));
    setOpaque(true);
    setForeground(this.foregroundColor);
    setBackground(this.backgroundColor);
    setVerticalAlignment(SwingConstants.CENTER);
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);
    setHorizontalTextPosition(SwingConstants.CENTER);
    setDoubleBuffered(true);
  }

  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 22;
        break;
      case 1:
        key = 36;
        break;
      case 2:
        key = 30;
        break;
      case 3:
        key = 35;
        break;
      default:
        key = 86;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  public TipSource getTarget()
  {
    return this.owner;
  }

  public void setTransparent(boolean value)
  {
    if (value == this.transparent) {
      return;
    }
    this.transparent = value;
    if (value)
    {
      setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      setOpaque(false);
      if (!TipSource.enabled) return; 
    }
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(1, 10, 0, 10)));
    setOpaque(true);
  }

  public void setProgressMode(boolean value)
  {
    if (this.progressMode == value) return; 
    this.progressMode = value;

    nodeChanged();
    invalidate();
    if (getParent() != null) getParent().validate();

    if (this.autoDelay)
    {
      setInterval(0);
      if (!TipSource.enabled) return;
    }
    updateText();
  }

  public void setElapsed(long seconds)
  {
    // Example: seconds 90 while counting down gives startTime = now + 90000, so startTime - now
    // starts at 90000 and falls; while frozen, startTime is just now.
    this.offsetMillis = (seconds * 1000L);
    this.startTime = (System.currentTimeMillis() - this.direction * this.offsetMillis);
    updateText();
  }

  public void setCountdown(long seconds)
  {
    // seconds is read as a target instant. Subtracting AppContext.getServerTime(), taken here as
    // milliseconds, leaves the time remaining: a target of 1000 s against 940000 ms gives 60000,
    // shown counting down from one minute.
    this.offsetMillis = (seconds * 1000L - AppContext.getServerTime());
    this.startTime = (System.currentTimeMillis() + this.offsetMillis);
    this.minMillis = 0L;

    setDirection(-1);
    updateText();
  }

  public void setCountUp(long seconds)
  {
    // The time since the given instant, so the display counts up from there with no upper bound.
    this.offsetMillis = (AppContext.getServerTime() - seconds * 1000L);
    this.startTime = (System.currentTimeMillis() - this.offsetMillis);
    this.minMillis = 0L;
    this.maxMillis = Long.MAX_VALUE;

    setDirection(1);
    updateText();
  }

  public void setMinimum(long seconds)
  {
    this.minMillis = (seconds * 1000L);
    this.dirty = true;

    // A new range changes the bar speed, so an automatic interval is recomputed.
    if ((this.progressMode) && (this.autoDelay))
    {
      setInterval(0);
      if (!TipSource.enabled) return;
    }
    updateText();
  }

  public void setMaximum(long seconds)
  {
    this.maxMillis = (seconds * 1000L);
    this.dirty = true;

    if ((this.progressMode) && (this.autoDelay))
    {
      setInterval(0);
      if (!TipSource.enabled) return;
    }
    updateText();
  }

  // An interval of 0 lets the label pick one from its width and range
  public void setInterval(int interval)
  {
    boolean selfTest = TipSource.enabled;
    computeInterval:
    {
      // Zero selects automatic mode, which setBounds and the range setters use to recompute later.
      if (interval == 0)
      {
        this.autoDelay = true;

        if (this.progressMode)
        {
          try
          {
            // The range split across the width gives milliseconds per pixel, and halving it ticks
            // about twice per pixel: a 600000 ms range across 300 px gives 1000 ms.
            interval = (int)((this.maxMillis - this.minMillis) / getWidth() / 2L);
            break computeInterval;
          }
          catch (Exception ex)
          {
            // A width of 0 throws ArithmeticException from the long division, and the interval
            // falls back to 100 ms.
            interval = 100;
            if (!selfTest) break computeInterval;
          }
        }
        interval = 1000;
        if (selfTest) this.autoDelay = false;
      }
      else
      {
        this.autoDelay = false;
      }
    }

    // Values are clamped so that 20 becomes 50 and 90000 becomes 60000.
    if (interval < 50)
    {
      interval = 50;
    }
    if (interval > 60000)
    {
      interval = 60000;
    }
    this.granularity = interval;
    restartTimer();

    this.dirty = true;
    updateText();
  }

  @Override
  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);

    // Only a real width change matters, since the automatic interval depends only on width and
    // range.
    if (this.lastWidth == width) return; 
    if ((this.progressMode) && (this.autoDelay))
    {
      setInterval(0);
    }
    this.lastWidth = width;
  }

  public void setDirection(int increment)
  {
    boolean selfTest = TipSource.enabled;
    normalize:
    {
      if (increment > 0)
      {
        increment = 1;
        if (!selfTest) break normalize;
      }
      if (increment < 0)
      {
        increment = -1;
      }
    }
    if (this.direction == increment)
    {
      return;
    }
    // Starting from a frozen state, startTime is anchored so the count resumes at offsetMillis
    // instead of jumping.
    if (this.direction == 0)
    {
      this.startTime = (increment > 0 ? System.currentTimeMillis() - this.offsetMillis : System.currentTimeMillis() + this.offsetMillis);
      if (!selfTest)
      {
        this.direction = increment;
        restartTimer();
        return;
      }
    }
    // Stopping captures the current moving value into offsetMillis, so the frozen display keeps
    // what was last shown.
    if (increment == 0)
    {
      this.offsetMillis = (this.direction > 0 ? System.currentTimeMillis() - this.startTime : this.startTime - System.currentTimeMillis());
    }

    this.direction = increment;
    restartTimer();
  }

  private void restartTimer()
  {
    // The timer is always stopped first, so a running timer is never left with a stale period.
    this.timer.stop();
    if (this.direction != 0) this.timer.start(this.granularity);
  }

  public void setModeFromString(String modeName)
  {
    this.mode = 0;
    if (modeName != null)
    {
      // The name is trimmed, lower-cased and prefix-matched against texts[2] for mode 1 and
      // texts[3] for mode 2; anything else leaves mode 0.
      if (modeName.trim().toLowerCase().startsWith(texts[2]))
      {
        this.mode = 1;
        if (!TipSource.enabled)
        {
          this.dirty = true;
          updateText();
          return;
        }
      }
      if (modeName.trim().toLowerCase().startsWith(texts[3]))
      {
        // Clock mode always uses text, ticks once a second, counts up, and registers with
        // AppContext for time updates.
        setProgressMode(false);
        this.mode = 2;

        setInterval(1000);
        setDirection(1);
        AppContext.addTimeListener(this);
      }
    }
    this.dirty = true;
    updateText();
  }

  public void setThreshold(int seconds)
  {
    this.threshold = seconds;
    // Only mode 1 reads threshold, so other modes need no redraw.
    if (this.mode == 1)
    {
      this.dirty = true;
      updateText();
    }
  }

  public void resetTimer()
  {
    this.timer.stop();
  }
  private void updateText() {
    if (!this.progressMode)
    {
      // The value is derived the same way as in paintComponent: offsetMillis when frozen,
      // otherwise from startTime and the current time.
      long result = this.direction == 0 ? this.offsetMillis : this.direction > 0 ? System.currentTimeMillis() - this.startTime : this.startTime - System.currentTimeMillis();

      if (result < this.minMillis) result = this.minMillis;
      if (result > this.maxMillis) result = this.maxMillis;

      // The value is rounded toward zero to the step: with a granularity of 1000, 61789 becomes
      // 61000.
      result -= result % this.granularity;

      if ((result != this.lastValue) || (this.dirty))
      {
        long value = Math.abs(result);
        String text = "";

        // Above the threshold, mode 1 shows no seconds, so adding half a minute rounds to the
        // nearest minute: 89000 becomes 119000, which is 1 minute, and 90000 becomes 2 minutes.
        if ((this.mode == 1) && (value > this.threshold * 1000)) {
          value += 30000L;
        }
        int ms = (int)(value % 1000L);
        int seconds = (int)(value / 1000L % 60L);
        int minutes = (int)(value / 60000L % 60L);
        int hours = (int)(value / 3600000L % 24L);
        // Outside mode 1, days are never printed, and hours are taken modulo 24, so 25 hours shows
        // as 1 hour.
        int days = (int)(value / 86400000L);

        formatting:
        {
          switch (this.mode)
          {
          case 1:
            if (value < this.threshold * 1000)
            {
              text = new StringBuilder().append(seconds).append("").toString();
            }
            if (minutes > 0)
            {
              if (text.length() > 0) text = new StringBuilder().append(" ").append(text).toString();
              text = new StringBuilder().append(minutes).append("").append(text).toString();
            }

            if (hours > 0)
            {
              if (text.length() > 0) text = new StringBuilder().append(" ").append(text).toString();
              text = new StringBuilder().append(hours).append("").append(text).toString();
            }

            if (days > 0)
            {
              if (text.length() > 0) text = new StringBuilder().append(" ").append(text).toString();
              text = new StringBuilder().append(days).append("").append(text).toString();
              if (TipSource.enabled) break;
            }
            break formatting;
          default:
            break;
          }

          // Text is built from the smallest unit leftward: each millisecond digit appears only
          // when granularity is fine enough to change it.
          if (this.granularity < 10)
          {
            text = new StringBuilder().append(String.valueOf(ms % 10)).append(text).toString();
          }
          if (this.granularity < 100)
          {
            text = new StringBuilder().append(String.valueOf(ms / 10 % 10)).append(text).toString();
          }
          if (this.granularity < 1000)
          {
            text = new StringBuilder().append("").append(String.valueOf(ms / 100 % 10)).append(text).toString();
          }

          // Seconds are dropped when the step is a whole minute or more, and in clock mode.
          if ((this.granularity < 60000) && (this.mode != 2))
          {
            text = new StringBuilder().append(String.valueOf(seconds)).append(text).toString();
            if (seconds < 10) text = new StringBuilder().append("").append(text).toString();

            text = new StringBuilder().append("").append(text).toString();
          }
          text = new StringBuilder().append(String.valueOf(minutes)).append(text).toString();
          if (minutes < 10) text = new StringBuilder().append("").append(text).toString();

          if ((hours > 0) || (this.mode == 2)) text = new StringBuilder().append(hours).append("").append(text).toString();

          if ((hours < 10) && (this.mode == 2)) text = new StringBuilder().append("").append(text).toString();
          if (result < 0L) text = new StringBuilder().append("").append(text).toString();
        }

        super.setText(text);

        int length = text.length();
        // A change in length can change the preferred width, so the owner's layout is notified
        // only then.
        if (length != this.lastLength)
        {
          nodeChanged();
        }
        this.lastLength = length;
        this.lastValue = result;
        this.dirty = false;
      }
    }
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    if (this.direction != 0)
    {
      // The displayed time is refreshed on each paint, so it stays current even between timer
      // ticks.
      this.offsetMillis = (this.direction > 0 ? System.currentTimeMillis() - this.startTime : this.startTime - System.currentTimeMillis());

      // The count freezes at the bound it is heading toward; the other bound only clamps the
      // display below.
      if (((this.offsetMillis > this.maxMillis) && (this.direction > 0)) || ((this.offsetMillis < this.minMillis) && (this.direction < 0)))
      {
        setDirection(0);
      }
    }

    long value = this.offsetMillis;
    if (value < this.minMillis) value = this.minMillis;
    if (value > this.maxMillis) value = this.maxMillis;
    if (this.progressMode)
    {
      // The fraction of the range covered, with 0 at minMillis and 1 at maxMillis.
      double percent = (double)(value - this.minMillis) / (this.maxMillis - this.minMillis);

      // Green rises over the first half and red falls over the second: 0.25 gives red 255 and
      // green 127, while 0.75 gives red 127 and green 255.
      int green = percent > 0.5D ? 255 : (int)(510.0D * percent);
      int red = percent < 0.5D ? 255 : (int)(510.0D * (1.0D - percent));

      g.setColor(this.backgroundColor);
      g.fillRect(0, 0, getWidth(), getHeight());

      g.setColor(new Color(red, green, 0));
      // The bar length is measured in 1/256-pixel units: width 200 at 0.301 gives 15411, which is
      // 60 full columns with alpha 51 for column 60.
      int scaledLength = (int)Math.round(256.0D * getWidth() * percent);
      int barLength = scaledLength / 256;
      int barHeight = getHeight();
      g.fillRect(0, 0, barLength, barHeight);

      // the partly covered last column is drawn with matching transparency
      int alpha = scaledLength % 256;
      g.setColor(new Color(red, green, 0, alpha));
      g.drawLine(barLength, 0, barLength, barHeight - 1);
      if (!TipSource.enabled) return;
    }
    super.paintComponent(g);
  }

  @Override
  public float getAlignmentY()
  {
    FontMetrics metrics = getFontMetrics(getFont());
    Insets insets = getInsets();
    // Returns the baseline position as a fraction of height, with the text centred between the
    // insets. Height 20, top inset 2, bottom inset 0, ascent 12 and descent 4 give (2 + 12 + 1) /
    // 20 = 0.75.
    return (float)(insets.top + metrics.getMaxAscent() + (getHeight() - insets.top - insets.bottom - metrics.getMaxAscent() - metrics.getMaxDescent()) / 2) / getHeight();
  }

  public void nodeChanged()
  {
    this.preferredCached = false;
    // Any exception along the owner chain, including a NullPointerException from a null owner, is
    // swallowed, so the label still works without a parent.
    try {
      getTarget().getParentNode().fireChange();
    }
    catch (Exception ex)
    {
    }
  }

  @Override
  public Dimension getPreferredSize()
  {
    if (!this.preferredCached)
    {
      if (this.progressMode)
      {
        // Progress mode reports a fixed 100 by 8 size because no text is drawn.
        this.cachedPreferredSize = new Dimension(100, 8);
        if (TipSource.enabled) this.cachedPreferredSize = super.getPreferredSize();
      }
      else
      {
        this.cachedPreferredSize = super.getPreferredSize();
      }
      this.preferredCached = true;
    }
    return this.cachedPreferredSize;
  }

  public boolean isActive()
  {
    return true;
  }

  public boolean isVisible2()
  {
    return true;
  }

  @Override
  public boolean isFocusable()
  {
    return false;
  }

  /**
   * Package-level entry point to the private updateText.
   */
  static void refreshText(CountdownLabel label)
  {
    label.updateText();
  }
}
