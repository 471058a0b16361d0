/*
 * Tracks wiring between output items and input items found under two path prefixes, and turns
 * mouse and drag gestures on them into encoded commands. collectLinks must run first: it sets
 * keyParts and builds itemLinks, which parseLinks then fills from a link description while also
 * building inputLinks, slots and pending. The mouse handlers read these maps to highlight linked
 * items, hover their buttons, and submit or execute commands that name items by path with the
 * output prefix removed. hide, connect and setItemVisible share lastConnection: connect records it
 * and setItemVisible sends it.
 */
package gclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

public class WireMouseHandler extends LinkPanel
{
  WireMouseHandler(String prefix, String target)
  {
    super(prefix, target);
  }

  @Override
  protected LinkedList collectLinks(String s)
  {
    // keyParts[0] is the output path prefix and keyParts[1] the input prefix; if s has no colon,
    // reading keyParts[1] throws and the catch below returns only the output items.
    keyParts = s.split(":");

    LinkedList linklist = new LinkedList();
    try
    {
      // Rebuilt on every call, so lists from an earlier parseLinks are dropped; each output
      // LinkItem gets its own empty list for parseLinks to fill.
      itemLinks = new HashMap(32);

      for(Iterator iterator = TextUtil.findAll(keyParts[0] + "*", OutputNode.class).iterator(); iterator.hasNext();)
      {
        TipProvider view = ((TipSource)iterator.next()).getTipProvider();
        if(view != null && (view instanceof LinkItem))
        {
          linklist.add((LinkItem)view);
          itemLinks.put((LinkItem)view, new LinkedList());
        }
      }

      // Input items join the returned list but get no itemLinks entry; CaptureView inputs are
      // refreshed as they are found.
      for(Iterator iterator1 = TextUtil.findAll(keyParts[1] + "*", InputNode.class).iterator(); iterator1.hasNext();)
      {
        TipProvider view = ((TipSource)iterator1.next()).getTipProvider();
        if(view != null)
        {
          if(view instanceof LinkItem)
            linklist.add((LinkItem)view);
          if(view instanceof CaptureView)
            ((CaptureView)view).refresh();
        }
      }
    }
    catch(Exception exception) { }
    return linklist;
  }

  @Override
  protected void updateItems()
  {
    // Resets every item and disposes CaptureViews without reattaching them; refresh below does the
    // same but first attaches each item to this handler.
    if(items == null)
      return;
    clearItems();

    for(Iterator iterator = items.iterator(); iterator.hasNext();)
    {
      LinkItem linkitem = (LinkItem)iterator.next();
      linkitem.reset();
      if(linkitem instanceof CaptureView)
        ((CaptureView)linkitem).dispose();
    }
  }

  @Override
  public void refresh()
  {
    if(items == null)
      return;
    clearItems();

    for(Iterator iterator = items.iterator(); iterator.hasNext();)
    {
      LinkItem linkitem = (LinkItem)iterator.next();
      linkitem.attach(this);
      linkitem.reset();
      if(linkitem instanceof CaptureView)
        ((CaptureView)linkitem).dispose();
    }
  }

  @Override
  void parseLinks(String s)
  {
    if(items == null)
      return;

    // All derived state is rebuilt from s; the per-output lists are cleared in place, so they stay
    // the same objects held in itemLinks.
    pending.clear();
    slots.clear();
    inputLinks.clear();

    for(Iterator iterator = itemLinks.values().iterator(); iterator.hasNext();)
    {
      LinkedList linklist = (LinkedList)iterator.next();
      linklist.clear();
    }

    // s is a ';'-separated list of entries of the form source:target,target,..., with every name
    // relative to keyParts[0].
    String as[] = s.split(";");

    for(int j = 0; j < as.length; j++)
    {
      String entry = as[j];
      int colon = entry.indexOf(":");
      if(colon < 0)
        continue;
      // The source must resolve to an OutputNode with a LinkItem provider, and its linked node
      // must be an InputNode whose lowercased path starts with keyParts[1]; any entry failing a
      // check is skipped.
      TipSource outputnode = TextUtil.findObject(keyParts[0] + entry.substring(0, colon));
      if(outputnode == null || !(outputnode instanceof OutputNode))
        continue;
      TipProvider source = outputnode.getTipProvider();
      if(source == null || !(source instanceof LinkItem))
        continue;
      TipSource input = ((ParentNode)outputnode).getLinked();
      if(input == null || !(input instanceof InputNode) || !input.getPath().toLowerCase().startsWith(keyParts[1]))
        continue;
      TipProvider linkitem1 = input.getTipProvider();
      if(linkitem1 == null || !(linkitem1 instanceof LinkItem))
        continue;

      // The input item maps to the very list stored for its source output, so filling linklist1
      // updates what both itemLinks and inputLinks see.
      LinkedList linklist1 = (LinkedList)itemLinks.get((LinkItem)source);
      inputLinks.put((LinkItem)linkitem1, linklist1);
      int found = 0;
      // String.split drops trailing empty strings, so "a:,b" gives ["", "b"] and the list [null,
      // B], while "a:b," gives only [B]; a null keeps a position empty so later indices stay in
      // place.
      String targets[] = entry.substring(colon + 1).split(",");
      for(int t = 0; t < targets.length; t++)
      {
        String name = targets[t];
        if(name.equals(""))
        {
          linklist1.addLast(null);
          continue;
        }
        TipSource output = TextUtil.findObject(keyParts[0] + name);
        if(output != null && (output instanceof OutputNode))
        {
          linklist1.addLast((LinkItem)output.getTipProvider());
          found++;
        } else
        {
          linklist1.addLast(null);
        }
      }
      // A list with no resolved target is emptied, so its input is neither pending nor given any
      // slot.
      if(found == 0)
        linklist1.clear();
      if(linklist1.size() > 0)
        pending.add((LinkItem)linkitem1);
      // only the first three positions are tracked per item
      for(int slot = 0; slot < linklist1.size() && slot < 3; slot++)
      {
        LinkItem linkitem = (LinkItem)linklist1.get(slot);
        if(linkitem != null)
        {
          // slots is keyed by target: slots[T][i] = S means source S lists T at position i, so the
          // entry "S:,T" sets slots[T][1].
          LinkItem alinkitem[] = (LinkItem[])slots.get(linkitem);
          if(alinkitem == null)
          {
            alinkitem = new LinkItem[3];
            slots.put(linkitem, alinkitem);
          }
          alinkitem[slot] = (LinkItem)source;
        }
      }
    }

    // keep either the first two slots or the third one, never both
    for(Iterator iterator = slots.keySet().iterator(); iterator.hasNext();)
    {
      LinkItem linkitem3 = (LinkItem)iterator.next();
      LinkItem alinkitem[] = (LinkItem[])slots.get(linkitem3);
      LinkItem linkitem4 = alinkitem[0];
      // For example [A, B, C] becomes [A, B, null], [A, null, C] becomes [null, null, C], and [A,
      // null, null] is kept as it is.
      if(linkitem4 != null && alinkitem[1] != null)
      {
        alinkitem[2] = null;
        continue;
      }
      if(alinkitem[2] != null)
      {
        alinkitem[0] = null;
        alinkitem[1] = null;
      }
    }

    // Every item is reset before pending inputs are highlighted, so only inputs with a non-empty
    // list stay highlighted; layout and repaint come last.
    showItems();
    for(Iterator iterator1 = items.iterator(); iterator1.hasNext();)
      ((LinkItem)iterator1.next()).reset();

    for(Iterator iterator2 = pending.iterator(); iterator2.hasNext();)
      ((LinkItem)iterator2.next()).highlight();

    relayout();
    redraw();
  }

  @Override
  public void mouseEntered(MouseEvent mouseevent)
  {
    if(!isActive())
      return;

    boolean highlight = ClickSettings.isHighlightEnabled();
    boolean advanced = ClickSettings.isAdvancedMode();
    if(mouseevent.isConsumed())
      return;

    // ignore while the left button is held down
    if((mouseevent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0)
      return;

    Component component = mouseevent.getComponent();
    if(!(component instanceof Cell))
      return;
    // For a source cell this is its target list; targets are painted white and highlighted only
    // when highlighting is enabled.
    LinkedList linklist = (LinkedList)itemLinks.get(component);
    if(linklist != null && linklist.size() > 0)
    {
      if(highlight)
      {
        for(Iterator iterator = linklist.iterator(); iterator.hasNext();)
        {
          LinkItem link1 = (LinkItem)iterator.next();
          if(link1 != null)
          {
            link1.getNode().getComponent().setForeground(Color.white);
            link1.highlight();
          }
        }
      }

      HoverIconButton buttons = null;
      try
      {
        // Any break in the chain from target to linked node to HoverIconButton is swallowed and
        // leaves buttons null, so no hover is set.
        buttons = (HoverIconButton)((ParentNode)((TipProvider)component).getTarget()).getLinked().getComponent();
      }
      catch(Exception ex) { }
      if(buttons != null)
        buttons.setHovered(true);
    }
    // Outside advanced mode only the target side is shown; the slots lookup, which shows the
    // sources feeding this cell, runs only in advanced mode.
    if(!advanced)
    {
      mouseevent.consume();
      return;
    }
    // Sources are painted gray rather than white, highlighted when enabled, and their own linked
    // buttons are hovered too.
    LinkItem alinkitem[] = (LinkItem[])slots.get(component);
    if(alinkitem != null)
    {
      LinkItem alinkitem1[] = alinkitem;
      int j = alinkitem1.length;

      for(int i = 0; i < j; i++)
      {
        LinkItem link_1 = alinkitem1[i];
        if(link_1 != null)
        {
          if(highlight)
          {
            link_1.getNode().getComponent().setForeground(Color.gray);
            link_1.highlight();
          }
          HoverIconButton buttons = null;
          try
          {
            buttons = (HoverIconButton)((ParentNode)((TipProvider)link_1).getTarget()).getLinked().getComponent();
          }
          catch(Exception ex) { }
          if(buttons != null)
            buttons.setHovered(true);
        }
      }
    }
    mouseevent.consume();
  }

  @Override
  public void mouseExited(MouseEvent mouseevent)
  {
    boolean highlight;
    boolean advanced;

    if(!isActive())
      return;

    highlight = ClickSettings.isHighlightEnabled();
    advanced = ClickSettings.isAdvancedMode();

    if(mouseevent.isConsumed())
      return;

    // ignore while the left button is held down
    if((mouseevent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0)
      return;

    Component component = mouseevent.getComponent();

    if(!(component instanceof Cell))
      return;

    // Undoes mouseEntered in the same order; the target loop only resets the highlight, while the
    // source loop below also restores the white foreground before resetting.
    LinkedList linklist = (LinkedList)itemLinks.get(component);
    LinkItem alinkitem[];
    if(linklist != null && linklist.size() > 0)
    {
      if(highlight)
      {
        for(Iterator iterator = linklist.iterator(); iterator.hasNext();)
        {
          LinkItem link1 = (LinkItem)iterator.next();
          if(link1 != null)
            link1.reset();
        }
      }
      HoverIconButton buttons = null;
      try
      {
        buttons = (HoverIconButton)((ParentNode)((TipProvider)component).getTarget()).getLinked().getComponent();
      } catch (Exception ex) {}
      if(buttons != null)
        buttons.setHovered(false);
    }
    if(!advanced)
    {
      mouseevent.consume();
      return;
    }

    alinkitem = (LinkItem[])slots.get(component);

    if(alinkitem != null)
    {
      LinkItem alinkitem1[] = alinkitem;
      int j = alinkitem1.length;

      for(int i = 0; i < j; i++)
      {
        LinkItem link_ = alinkitem1[i];
        if(link_ != null)
        {
          if(highlight)
          {
            link_.getNode().getComponent().setForeground(Color.white);
            link_.reset();
          }

          HoverIconButton buttons = null;
          try
          {
            buttons = (HoverIconButton)((ParentNode)((TipProvider)link_).getTarget()).getLinked().getComponent();
          } catch (Exception ex) {}
          if(buttons != null)
            buttons.setHovered(false);
        }
      }
    }
    mouseevent.consume();
  }

  @Override
  public void mousePressed(MouseEvent mouseevent)
  {
    if(!isActive())
      return;

    boolean advanced = ClickSettings.isAdvancedMode();
    // clickCount is the number of clicks the immediate execute path below needs.
    int clickCount = ClickSettings.getClickCount();
    try
    {
      Component component = mouseevent.getComponent();
      if(!(component instanceof Cell))
        return;

      Cell cell = (Cell)component;
      LinkedList linklist = (LinkedList)itemLinks.get(cell);
      int k = -1;
      if(SwingUtilities.isLeftMouseButton(mouseevent))
      {
        if(linklist == null || linklist.size() == 0)
          return;
        int counter = 0;
        int lastIdx = -1;
        // counter counts non-null targets and lastIdx keeps the position of the last one; for
        // [null, B], counter is 1 and lastIdx is 1.
        for(int i = 0; i < linklist.size(); i++)
        {
          if(linklist.get(i) != null)
          {
            counter++;
            lastIdx = i;
          }
        }

        if(lastIdx < 0)
          return;

        // Outside advanced mode, with exactly one real target and enough clicks, the pair goes
        // straight to AppContext.execute instead of being submitted; both names are paths with
        // keyParts[0] stripped.
        if(!advanced && counter == 1 && mouseevent.getClickCount() >= clickCount)
        {
          String cellPath = cell.getNode().getPath();
          String linkedPath = ((LinkItem)linklist.get(lastIdx)).getNode().getPath();
          String cellName = cellPath.substring(keyParts[0].length());
          String linkedName = linkedPath.substring(keyParts[0].length());
          AppContext.execute(encode(cellName + "," + linkedName));

          // pending holds LinkItems, so only entries that are also HoverIconButtons get unhovered.
          for(Iterator iterator = pending.iterator(); iterator.hasNext();)
          {
            Object obj = iterator.next();
            if(obj instanceof HoverIconButton)
              ((HoverIconButton)obj).setHovered(false);
          }
          return;
        }

        // Otherwise the press is passed to the button linked to the cell's target, at the point
        // converted into that button's coordinates.
        HoverIconButton component1 = null;
        try
        {
          component1 = (HoverIconButton)((ParentNode)cell.getTarget()).getLinked().getComponent();
        } catch (Exception ex) {}

        if(component1 == null)
          return;

        Point point = mouseevent.getPoint();
        Component buttonComponent2 = SwingUtilities.getDeepestComponentAt(cell, point.x, point.y);
        MouseForwarder.forwardMouse(component1, SwingUtilities.convertPoint(cell, mouseevent.getPoint(), component1), buttonComponent2, false);
        return;
      }
      if(SwingUtilities.isRightMouseButton(mouseevent))
      {
        if(advanced)
        {
          // Each non-null slot adds the triple source,cell,index; slots [A, B, null] on cell C
          // send "A,C,0,B,C,1" in a single submission.
          LinkItem alinkitem[] = (LinkItem[])slots.get(cell);
          if(alinkitem == null)
            return;
          String cellName = cell.getNode().getPath().substring(keyParts[0].length());
          String command = "";
          for(int i = 0; i < alinkitem.length; i++)
          {
            LinkItem linkitem = alinkitem[i];
            if(linkitem != null)
            {
              String name = linkitem.getNode().getPath().substring(keyParts[0].length());
              if(command.length() > 0)
                command = command + ",";
              command = command + name + "," + cellName + "," + String.valueOf(i);
            }
          }
          if(command.length() > 0)
          {
            AppContext.submit(encode(command), getTarget());
            for(Iterator iterator = pending.iterator(); iterator.hasNext();)
            {
              Object obj = iterator.next();
              if(obj instanceof HoverIconButton)
                ((HoverIconButton)obj).setHovered(false);
            }
          }
          return;
        }
        // Outside advanced mode a right press picks position 1; any other button leaves k at -1
        // and returns below.
        k = 1;
      }

      if(k < 0)
        return;

      if(linklist == null || linklist.size() == 0)
        return;

      HoverIconButton component1 = null;
      try
      {
        component1 = (HoverIconButton)((ParentNode)cell.getTarget()).getLinked().getComponent();
      } catch (Exception ex) {}
      // A linked button that is already pressed suppresses the submit.
      if(component1 != null && component1.isPressed())
        return;

      // Falls back to the other position when k is missing: for the list [X] with k = 1, size 1 <
      // 2, so k becomes 0 and the command ends in ",0".
      if(linklist.size() < k + 1 || linklist.get(k) == null)
        k = 1 - k;
      if(linklist.size() < k + 1)
        return;
      if(linklist.get(k) == null)
        return;

      // Unlike the execute path, the first name is taken from the cell's target path rather than
      // its node path.
      String s = cell.getTarget().getPath().substring(keyParts[0].length());
      String s1 = ((LinkItem)linklist.get(k)).getNode().getPath().substring(keyParts[0].length());
      AppContext.submit(encode(s + "," + s1 + "," + String.valueOf(k)), getTarget());

      for(Iterator iterator1 = pending.iterator(); iterator1.hasNext();)
      {
        Object obj = iterator1.next();
        if(obj instanceof HoverIconButton)
          ((HoverIconButton)obj).setHovered(false);
      }
    }
    catch(Exception ex) {}
  }

  @Override
  public void mouseReleased(MouseEvent mouseevent)
  {
    if(!isActive())
      return;

    try
    {
      Component component = mouseevent.getComponent();

      if(MouseForwarder.isGlassPaneActive(component))
        return;

      if(!SwingUtilities.isLeftMouseButton(mouseevent))
        return;

      if(!(component instanceof Cell))
        return;

      Cell cell = (Cell)component;
      LinkedList linklist = (LinkedList)itemLinks.get(cell);
      int lastIdx = -1;
      int counter1 = 0;

      // A missing or empty list sends nothing.
      if(linklist != null && linklist.size() != 0)
      {
        for(int i = 0; i < linklist.size(); ++i)
        {
          if(linklist.get(i) != null)
          {
            counter1++;
            lastIdx = i;
          }
        }

        if(lastIdx < 0)
          return;

        HoverIconButton button = null;
        try
        {
          button = (HoverIconButton)((ParentNode)cell.getTarget()).getLinked().getComponent();
        } catch (Exception ex) {}

        if(button != null && button.isPressed())
          return;

        // A left release prefers position 0 and falls back to 1, the reverse of the right press;
        // the list [null, Y] sends a command ending in "Y,1".
        int k = 0;
        if(linklist.size() < k + 1 || linklist.get(k) == null)
          k = 1 - k;

        if(linklist.size() < k + 1)
          return;
        if(linklist.get(k) == null)
          return;

        String s = cell.getTarget().getPath().substring(keyParts[0].length());
        String s1 = ((LinkItem)linklist.get(k)).getNode().getPath().substring(keyParts[0].length());
        AppContext.submit(encode(s + "," + s1 + "," + String.valueOf(k)), getTarget());

        for(Iterator iterator1 = pending.iterator(); iterator1.hasNext();)
        {
          Object obj2 = iterator1.next();
          if(obj2 instanceof HoverIconButton)
            ((HoverIconButton)obj2).setHovered(false);
        }
      }
    }
    catch(Exception exception2) { }
  }

  @Override
  public void hide(LinkItem link)
  {
    if(!isActive())
      return;

    if(link == null || !link.isDraggable())
      return;

    // This is the target list of the input's source; each ItemCollection in it gets onStart before
    // the link is hidden and any earlier recorded connection is dropped.
    LinkedList linklist = (LinkedList)inputLinks.get(link);
    if(linklist == null)
      return;

    for(Iterator iterator = linklist.iterator(); iterator.hasNext();)
    {
      LinkItem linkitem = (LinkItem)iterator.next();
      if(linkitem != null && (linkitem instanceof ItemCollection))
        ((ItemCollection)linkitem).onStart();
    }

    ((Component)link).setVisible(false);
    lastConnection = null;
  }

  @Override
  public void setItemVisible(LinkItem link, boolean flag)
  {
    if(!isActive())
      return;

    boolean highlight = ClickSettings.isHighlightEnabled();
    if(link == null)
      return;

    LinkedList linklist = (LinkedList)inputLinks.get(link);
    if(linklist == null)
      return;

    // Every target of the link's source gets onStop, and a reset when highlighting is on, whether
    // or not a connection is sent afterwards.
    for(Iterator iterator = linklist.iterator(); iterator.hasNext();)
    {
      LinkItem linkitem = (LinkItem)iterator.next();
      if(linkitem != null)
      {
        if(highlight)
          linkitem.reset();
        if((linkitem instanceof ItemCollection))
          ((ItemCollection)linkitem).onStop();
      }
    }

    // With flag set, the recorded connection is submitted and the link stays hidden; with flag
    // clear, the link is shown again and lastConnection is kept.
    if(flag)
    {
      if(lastConnection == null)
        return;
      AppContext.submit(encode(lastConnection), getTarget());
      return;
    }
    ((Component)link).setVisible(true);
  }

  @Override
  public boolean connect(LinkItem link, LinkItem link1)
  {
    if(!isActive())
      return false;

    if(link == null || link1 == null)
      return false;
    if(!link.isDraggable())
      return false;

    // Only a busy ItemCollection target counts; its position i in the source's target list becomes
    // the position in the recorded command.
    if((link1 instanceof ItemCollection) && (((ItemCollection)link1).isBusy()))
    {
      LinkedList linklist = (LinkedList)inputLinks.get(link);
      if(linklist == null)
        return false;
      int i = 0;
      // Compares with equals, so if a target appears more than once, the first matching position
      // wins.
      while(i < linklist.size())
      {
        LinkItem linkitem_ = (LinkItem)linklist.get(i);
        if(linkitem_ != null && linkitem_.equals(link1))
          break;
        else
          i++;
      }
      if(i >= linklist.size())
        return false;

      // The source name comes from the parent of the dragged link's node, which must be an
      // OutputNode.
      TipSource tipsource = link.getNode().getParentNode();
      if(tipsource == null || !(tipsource instanceof OutputNode))
        return false;

      ((Component)link).setVisible(false);
      String s = tipsource.getPath().substring(keyParts[0].length());
      String s1 = link1.getNode().getPath().substring(keyParts[0].length());
      // Only recorded here; a later setItemVisible with flag true submits it.
      lastConnection = s + "," + s1 + "," + String.valueOf(i);
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Maps each output item to its list of target items, with nulls holding empty positions;
   * replaced by collectLinks and refilled by parseLinks.
   */
  private HashMap itemLinks;
  /**
   * Maps each input item to the same list object held for its source output in itemLinks.
   */
  private HashMap inputLinks = new HashMap(32);
  /**
   * Maps each target item to a length-3 array of sources indexed by position, pruned to hold
   * positions 0 and 1 or only position 2.
   */
  private HashMap slots = new HashMap(32);
  /**
   * Set by collectLinks; index 0 is the output prefix stripped from every name in a command, and
   * index 1 the input prefix.
   */
  private String keyParts[];
  /**
   * The triple source,target,position from the last successful connect; cleared by hide.
   */
  private String lastConnection = null;
}
