/*
 * Mouse listener for result tables that turns clicks on cells into command lines passed to
 * AppContext.appendLine, and sets the cursor according to what the hovered column offers. A left
 * press sends the cell text and a right press sends the cell icon name. A right release sends the
 * cell style name, or else builds and shows a popup menu from the cell object's items. Hover
 * tracking stores the model index of the current column in hoveredColumn, which updateCursor and
 * resetCursor share.
 */
package gclient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

class TableMouseHandler extends MouseInputAdapter
{
	/**
	 * -1 means no column is tracked.
	 */
	private int hoveredColumn = -1;

	/**
	 * Returns early when i is already tracked, so the cursor changes only on a column change. With
	 * TipSource.flag false, text plus another feature gives the arrow, other features alone give
	 * the resize cursor, and text alone gives the busy cursor. Columns with neither keep the
	 * current cursor. hoveredColumn is updated even when the model is not a ResultTableModel.
	 */
	private void updateCursor(JTable jtable, int i)
	{
		boolean bool = TipSource.flag;
		if(i == hoveredColumn)
			return;
		hoveredColumn = i;
		javax.swing.table.TableModel abstractTableModel = jtable.getModel();
		if(abstractTableModel == null || !(abstractTableModel instanceof ResultTableModel))
			return;
		ResultTableModel resultModel = (ResultTableModel)abstractTableModel;
		boolean hasText = resultModel.hasColumnText(i);
		boolean hasOther = resultModel.isColumnEditable(i) || resultModel.hasColumnIconName(i) || resultModel.hasColumnStyleName(i);
		if(!hasText && !hasOther)
			return;
		if(hasText && hasOther)
		{
			jtable.setCursor(StripeSource.getArrowCursor());
			if(!bool)
				return;
		}
		if(!hasText && hasOther)
		{
			jtable.setCursor(StripeSource.getResizeCursor());
			if(!bool)
				return;
		}
		jtable.setCursor(StripeSource.getBusyCursor());
	}

	/**
	 * Restores the hand cursor only if the tracked column is still within the model and has some
	 * feature. Tracking is cleared only when the model is a ResultTableModel.
	 */
	private void resetCursor(JTable jtable)
	{
		if(hoveredColumn < 0)
			return;
		javax.swing.table.TableModel abstractTableModel = jtable.getModel();
		if(abstractTableModel == null || !(abstractTableModel instanceof ResultTableModel))
			return;
		ResultTableModel resultModel = (ResultTableModel)abstractTableModel;
		if(hoveredColumn < resultModel.getColumnCount() && (resultModel.hasColumnText(hoveredColumn) || resultModel.isColumnEditable(hoveredColumn) || resultModel.hasColumnIconName(hoveredColumn) || resultModel.hasColumnStyleName(hoveredColumn)))
			jtable.setCursor(StripeSource.getHandCursor());
		hoveredColumn = -1;
	}

	@Override
	public void mousePressed(MouseEvent mouseevent)
	{
		if(mouseevent.isConsumed())
			return;
		Object obj = mouseevent.getSource();
		if(!(obj instanceof ResultTable))
			return;
		ResultTable resultTable = (ResultTable)obj;
		TableColumnModel tablecolumnmodel = resultTable.getColumnModel();
		// The column is resolved twice: the model index for reading cells and the view index for
		// selection, since the user may reorder view columns.
		java.awt.Point point = new java.awt.Point(mouseevent.getX(), mouseevent.getY());
		int row = resultTable.rowAtPoint(point);
		int viewColumn = tablecolumnmodel.getColumnIndexAtX(point.x);
		if(viewColumn < 0)
			return;
		int column = tablecolumnmodel.getColumn(viewColumn).getModelIndex();
		viewColumn = resultTable.columnAtPoint(point);
		if(resultTable.isRequestFocusEnabled())
			resultTable.requestFocus();
		// With both flags false this selects only the clicked cell and clears any other selection.
		resultTable.changeSelection(row, viewColumn, false, false);
		javax.swing.table.TableModel abstractTableModel = resultTable.getModel();
		if(abstractTableModel == null || !(abstractTableModel instanceof ResultTableModel))
			return;
		ResultTableModel resultModel = (ResultTableModel)abstractTableModel;
		if(SwingUtilities.isLeftMouseButton(mouseevent))
		{
			// The value returned by setCurrent is put back afterwards, so the owner's context name
			// applies only while the command is appended.
			String previousContext = TextUtil.setCurrent(resultTable.getOwner().getContext().getName());
			String command = resultModel.getCellText(row, column);
			// Null or empty cell text sends nothing.
			if(command == null || command.equals(""))
			{
			} else
			{
				AppContext.appendLine(command);
			}
			TextUtil.setCurrent(previousContext);
			if(!TipSource.flag)
				return;
		}
		if(SwingUtilities.isRightMouseButton(mouseevent))
		{
			String previousContext = TextUtil.setCurrent(resultTable.getOwner().getContext().getName());
			String command = resultModel.getCellIconName(row, column);
			if(command == null || command.equals(""))
			{
			} else
			{
				AppContext.appendLine(command);
			}
			TextUtil.setCurrent(previousContext);
		}
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent)
	{
		boolean mRen = TipSource.flag;
		if(mouseevent.isConsumed())
			return;
		if(!SwingUtilities.isRightMouseButton(mouseevent))
			return;
		Object obj = mouseevent.getSource();
		if(!(obj instanceof ResultTable))
			return;
		ResultTable resultTable = (ResultTable)obj;
		TableColumnModel tablecolumnmodel = resultTable.getColumnModel();
		java.awt.Point point = new java.awt.Point(mouseevent.getX(), mouseevent.getY());
		int row = resultTable.rowAtPoint(point);
		int viewColumn = tablecolumnmodel.getColumnIndexAtX(point.x);
		if(viewColumn < 0)
			return;
		int column = tablecolumnmodel.getColumn(viewColumn).getModelIndex();
		javax.swing.table.TableModel abstractTableModel = resultTable.getModel();
		if(abstractTableModel == null || !(abstractTableModel instanceof ResultTableModel))
		{
			return;
		} else
		{
			ResultTableModel resultModel = (ResultTableModel)abstractTableModel;
			String previousContext = TextUtil.setCurrent(resultTable.getOwner().getContext().getName());
			// A column with style names takes priority: its command is sent and no menu is shown.
			if(resultModel.hasColumnStyleName(column))
			{
				String command = resultModel.getCellStyleName(row, column);
				if(command == null || command.equals(""))
				{
				} else
				{
					AppContext.appendLine(command);
				}
				TextUtil.setCurrent(previousContext);
				return;
			}
			// The shared cell menu is cleared first so items from an earlier cell do not remain.
			StripeSource.getCellMenu().removeAll();
			CellValue objectValue = resultModel.getCellObject(row, column);
menu:
			{
				if(objectValue != null)
				{
					Vector m = objectValue.getMenuItems();
					for(int l = 0; l < m.size(); l++)
					{
						javax.swing.JMenuItem menuitem = (JMenuItem)m.elementAt(l);
						if(mRen)
							break menu;
						// A null entry in the item vector stands for a separator.
						if(menuitem == null)
						{
							StripeSource.getCellMenu().addSeparator();
							if(mRen)
								StripeSource.getCellMenu().add(menuitem);
						} else
						{
							StripeSource.getCellMenu().add(menuitem);
						}
					}

					StripeSource.getCellMenu().setLabel(objectValue.getLabel());
				}
				TextUtil.setCurrent(previousContext);
			}
			// Nothing is shown when no items were added, for example when the cell object is null.
			if(StripeSource.getCellMenu().getComponentCount() < 1)
				return;
			// Packed first so the preferred size below reflects the new items.
			StripeSource.getCellMenu().pack();
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension dimension = toolkit.getScreenSize();
			Insets insets = toolkit.getScreenInsets(AppContext.getPanelManager().getGraphicsConfiguration());
			Point origin = null;
			try
			{
				// getLocationOnScreen throws when the table is not showing; then no menu appears
				// and the event is not consumed.
				origin = ((Component)obj).getLocationOnScreen();
			}
			catch(Exception exception) { }
			if(origin == null)
			{
			} else
			{
				int x = point.x;
				int y = point.y;
				// The menu flips left when it would come within 10 px of the usable right edge.
				// Example: origin.x 900, menu width 200, screen 1440 with no insets: point.x 300
				// gives 1410 and stays; point.x 340 gives 1450, so x becomes 140.
				if(origin.x + point.x + StripeSource.getCellMenu().getPreferredSize().width + 10 >= dimension.width - insets.right)
					x -= StripeSource.getCellMenu().getPreferredSize().width;
				if(origin.y + point.y + StripeSource.getCellMenu().getPreferredSize().height + 10 >= dimension.height - insets.bottom)
					y -= StripeSource.getCellMenu().getPreferredSize().height;
				StripeSource.getCellMenu().show((Component)obj, x, y);
				// Consumed so later listeners skip this release.
				mouseevent.consume();
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent)
	{
		Object obj = mouseevent.getSource();
		if(!(obj instanceof JTable))
			return;
		JTable jTable = (JTable)obj;
		TableColumnModel tablecolumnmodel = jTable.getColumnModel();
		java.awt.Point point = new java.awt.Point(mouseevent.getX(), mouseevent.getY());
		try
		{
			// An x past every column returns -1, and getColumn(-1) then throws; the catch leaves
			// the cursor as it is.
			int i = tablecolumnmodel.getColumnIndexAtX(point.x);
			int j = tablecolumnmodel.getColumn(i).getModelIndex();
			updateCursor(jTable, j);
		}
		catch(Exception exception)
		{
			return;
		}
	}

	@Override
	public void mouseExited(MouseEvent mouseevent)
	{
		Object obj = mouseevent.getSource();
		if(!(obj instanceof JTable))
		{
			return;
		} else
		{
			JTable jTable = (JTable)obj;
			resetCursor(jTable);
			return;
		}
	}

	@Override
	public void mouseMoved(MouseEvent mouseevent)
	{
		Object obj = mouseevent.getSource();
		if(!(obj instanceof JTable))
			return;
		JTable jTable = (JTable)obj;
		TableColumnModel tablecolumnmodel = jTable.getColumnModel();
		java.awt.Point point = new java.awt.Point(mouseevent.getX(), mouseevent.getY());
		try
		{
			int i = tablecolumnmodel.getColumnIndexAtX(point.x);
			int j = tablecolumnmodel.getColumn(i).getModelIndex();
			// Moving to another column first restores the previous column's cursor, then
			// updateCursor records and styles the new one.
			if(j != hoveredColumn)
				resetCursor(jTable);
			updateCursor(jTable, j);
		}
		catch(Exception exception) { }
	}

	TableMouseHandler()
	{
	}

}
