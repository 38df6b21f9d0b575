/*
 * Builds nested Swing layouts around a current container. Each add call puts a component into the
 * current container. Each begin call adds a new box or grid to it, pushes it on a stack and makes
 * the new container current, and end pops back to the parent. Calls to begin and end must be
 * paired; an end on an empty stack leaves current unchanged. New boxes and grids take their
 * spacing from the container they are added to.
 */
package unnamed;

import java.awt.Component;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

public class LayoutBuilder2
{

	public NestedPanel root;
	/**
	 * Holds the saved parent containers and grows by 15 slots whenever full; stackSize counts the
	 * slots in use.
	 */
	public JComponent[] stack = new JComponent[20];
	public int stackSize = 0;

	public JComponent current;

	/**
	 * Spacing returned by getSpacing when current is neither a NestedPanel nor a GridPanel; the
	 * constructor copies it from the root.
	 */
	public int gap = 2;

	public transient PrintStream log = null;

	public Component addWidget(Component widget)
	{
		current.add(widget);
		return widget;
	}

	public Component addComponent(Component widget)
	{
		return addWidget(widget);
	}

	public PlaceholderComponent addBox()
	{
		PlaceholderComponent panel = new PlaceholderComponent();
		current.add(panel);
		return panel;
	}

	public PlaceholderComponent addPanel()
	{
		return addBox();
	}

	/**
	 *  add some space in the box layout manager.
	 *  trailing indicates if we are adding the
	 *  space at the end or not. Trailing
	 *  space has a reduced need size
	 */
	public Spacer addSpaceInternal(int space, boolean trailing)
	{
		Spacer child;
		if(current instanceof NestedPanel)
		{
			NestedPanel lmp = (NestedPanel)current;
			// With a spacing of 4 and a non-empty box that is not trailing, needed is 8. A request
			// of 7 gives delta -1, which is clamped to a zero-size spacer; a request of 5 is below
			// 6 and adds nothing; a request of 12 gives a spacer of 4. A trailing request needs
			// one gap less, so an empty trailing box needs none.
			int gap = lmp.getLayoutIndex();
			int needed;
			boolean empty = (lmp.getComponentCount() == 0);
			if(empty)
			{
				needed = gap;
			}
			else
			{
				needed = gap * 2;
			}
			if(trailing)
			{
				needed -= gap;
			}
			int delta = space - needed;

			if(delta < 0)
			{
				// needed space is larger than requested
				if(empty || trailing)
				{
					delta = 0;
				}
				else
				{
					// less than one and a half gaps is not added at all
					if(space < gap + gap / 2)
					{
						// The caller gets null, and nothing is added to the container.
						return null;
					}
					delta = 0;
				}
			}

			if(lmp.getLayoutSize() == 1)
			{
				child = new Spacer(1, delta);
				logMessage("addSpace allocated a 1x" + delta + " space for a box");
			}
			else
			{
				child = new Spacer(delta, 1);
				logMessage("addSpace allocated a " + delta + "x1 space for a box");
			}
		}
		else
		{
			// current is a grid panel
			child = new Spacer(space, 1);
			logMessage("addSpace allocated a " + space + "x1 space for a grid");
		}
		current.add(child);
		return child;
	}

	public Spacer addSpace(int space)
	{
		return addSpaceInternal(space, false);
	}

	public int getSpacing()
	{
		if(current instanceof NestedPanel)
		{
			return ((NestedPanel)current).getLayoutIndex();
		}

		if(current instanceof GridPanel)
		{
			return ((GridPanel)current).getGap();
		}

		return gap;
	}

	public void setBorderTitle(String title)
	{
		current.setBorder(new TitledBorder(title));
	}

	public NestedPanel getRoot()
	{
		return root;
	}

	public JComponent getCurrent()
	{
		return current;
	}

	public void logMessage(String message)
	{
		if (log != null)
			log.println(message);
	}

	public void dumpLayout(PrintStream ps)
	{
		// For a grid, the stream is only handed to setDebugStream; nothing is printed here.
		if(current instanceof NestedPanel)
		{
			((NestedPanel)current).dumpLayout(ps);
		}
		else if(current instanceof GridPanel)
		{
			((GridPanel)current).setDebugStream(ps);
		}
	}

	public NestedPanel beginBox(int orientation, int justification)
	{
		LicenseNagThread.ensureRunning();
		NestedPanel lmp = new NestedPanel(orientation, justification);
		// The new box takes the current container's spacing before it is added and becomes
		// current.
		lmp.setLayoutSpacing(getSpacing());
		current.add(lmp);
		push();
		current = lmp;
		return lmp;
	}

	/**
	 * Changes only the current container: a box gets setLayoutMode(g) and a grid gets setSpan(g,
	 * -1); the gap field is left as it is.
	 */
	public void setGap(int g)
	{
		if (current instanceof NestedPanel)
			((NestedPanel)current).setLayoutMode(g);
		else if (current instanceof GridPanel)
			((GridPanel)current).setSpan(g, -1);
	}

	public GridPanel beginGrid(int cols, int rows)
	{
		GridPanel grd = new GridPanel(cols, rows);
		grd.setGap(getSpacing());
		current.add(grd);
		push();
		current = grd;
		return grd;
	}

	public NestedPanel beginBoxRow(int orientation)
	{
		NestedPanel box = new NestedPanel(orientation);
		box.setLayoutSpacing(getSpacing());
		current.add(box);
		push();
		current = box;
		return box;
	}

	public void end()
	{
		pop();
	}

	public void push()
	{
		if(stackSize == stack.length)
		{
			// For example, with all 20 slots in use, the next push copies them into a 35-slot
			// array.
			JComponent[] newStack = new JComponent[stackSize + 15];
			for(int i = 0; i < stackSize; ++i)
			{
				newStack[i] = stack[i];
			}
			stack = newStack;
		}
		stack[stackSize++] = current;
	}

	public void pop()
	{
		// Popping an empty stack is ignored, so an extra end() stays at the outermost container.
		if(stackSize > 0)
		{
			current = stack[--stackSize];
		}
	}

	public LayoutBuilder2()
	{
		this(0);
	}

	public LayoutBuilder2(int columns)
	{
		this(new NestedPanel(columns));
	}

	public LayoutBuilder2(NestedPanel topNested)
	{
		current = topNested;
		root = topNested;
		gap = root.getLayoutIndex();
		// Construction also runs the license check, which may start the reminder thread.
		LicenseReminderThread.startIfUnlicensed();
	}
}
