/*
 * Builds a table model of twenty name and birth date rows under the headers "Name" and "Birth
 * date".
 */
package com.evsario.layoutbuilder.swingcomponents;

import javax.swing.table.DefaultTableModel;

public class SampleTableModel extends DefaultTableModel 
{
   public SampleTableModel() 
   {
      // Each inner array is one row, matched by position to the two headers. DefaultTableModel
      // reports every column as Object, so the dates are plain dd-MMM-yyyy text, not date values.
      // The rows are not in date order.
      super(new Object[][] {
         {"Sigmund Freud", "06-May-1856"},
         {"Leo Baekeland", "14-Nov-1863"},
         {"Wilbur Wright", "16-Apr-1867"},
         {"Orville Wright", "19-Aug-1871"},
         {"Albert Einstein", "14-Mar-1879"},
         {"Alexander Fleming", "06-Aug-1881"},
         {"Robert Goddard", "05-Aug-1882"},
         {"Jonas Salk", "28-Oct-1914"},
         {"Edwin Hubble", "20-Nov-1889"},
         {"Ludwig Wittgenstein", "26-Apr-1889"},
         {"Jean Piaget", "09-Aug-1896"},
         {"Enrico Fermi", "29-Sep-1901"},
         {"Philo Farnsworth", "09-Aug-1906"},
         {"Rachel Carson", "27-May-1907"},
         {"William Shockley", "13-Feb-1910"},
         {"Alan Turing", "23-Jun-1912"},
         {"John Maynard Keynes", "05-Jun-1883"},
         {"James Watson", "06-Apr-1928"},
         {"Francis Crick", "08-Jun-1916"},
         {"Tim Berners-Lee", "08-Jun-1955"},
      }, new Object[] {"Name", "Birth date"});
   }
}
