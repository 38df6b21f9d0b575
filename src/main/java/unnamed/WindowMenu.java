/*
 * Keeps a Swing menu that lists the application's open windows, sorted by title without regard to
 * case. The constructor registers the menu with BaseFrame and builds it once, and each call to run
 * empties and refills it. Every window contributes its own toggle action, and all items share one
 * ButtonGroup, so at most one is selected. prepareItems is an empty hook called before each fill.
 */
package unnamed;

import java.awt.Frame;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Contains the Windows menu, which displays the list
 * of windows on the app.
 */
public class WindowMenu implements WindowListListener {
    public static final Comparator titleComparator = new Comparator() {
            public int compare(Object a, Object b) {
                int result = 0;

                // A pair that is not two Frames compares as equal, and the stable sort then keeps
                // their original order.
                if ((a instanceof Frame) && (b instanceof Frame)) {
                    String atitle = ((Frame)a).getTitle();
                    String btitle = ((Frame)b).getTitle();
                    // Case is ignored, so alpha sorts before Beta.
                    result = atitle.compareToIgnoreCase(btitle);
                }          
                return result;
            }

            public boolean equals(Object obj) {
                // Equal to any other instance of this same anonymous class.
                return ((obj != null) && (obj.getClass() == this.getClass()));
            }
        };

    //--------------------------------
    // fields
    //--------------------------------
    
    public JMenu menu;

    //--------------------------------
    // public methods
    //--------------------------------

    public String toString() {
        if (menu != null) {
            return "WindowMenuAdapter for menu " + menu.getText();
        }
        return super.toString();
    }

    /**
     * Implements WindowListListener
     */
    public void run() {
        rebuild();
    }

    public void prepareItems() {
    }

    //--------------------------------
    // private methods
    //--------------------------------

    private void populateMenu() {
        prepareItems();

        // make the alphabetically sorted list
        AbstractList mySortedList = new ArrayList(BaseFrame.getOpenWindows());
        Collections.sort(mySortedList, titleComparator);

        // A new group is made on each fill, so items from the previous fill keep no link to the
        // new ones.
        ButtonGroup group = new ButtonGroup();
        
        Iterator i = mySortedList.iterator();
        BaseFrame w;
        // k is the number offered to the next window, and it advances only when acceptsKey(k) is
        // true. If the second window refuses 2, the third window is offered 2.
        int k = 1;
        while (i.hasNext()) {
            // Assumes every element returned by getOpenWindows is a BaseFrame.
            w = (BaseFrame)i.next();
            
            ToggleAction windowAction = w.getWindowAction();
            
            if (windowAction.acceptsKey(k)) {
                JMenuItem mi = SubMenuAdapter.createMenuItem(windowAction);
                menu.add(mi);
                group.add(mi);
                k++;
            }
        }
    }

    public void rebuild() {
        // Clearing first keeps each rebuild from appending a second copy of every entry.
        menu.removeAll();
        populateMenu();
    }

    //--------------------------------
    // constructors
    //--------------------------------

    public WindowMenu(JMenu menu) {
        // menu must be set before rebuild, which calls removeAll on it.
        this.menu = menu;

        BaseFrame.addListener(this);
        rebuild();
    }
}
