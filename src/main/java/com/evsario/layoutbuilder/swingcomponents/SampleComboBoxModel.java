/*
 * Gives a combo box model four fixed strings as sample content.
 */
package com.evsario.layoutbuilder.swingcomponents;

import javax.swing.DefaultComboBoxModel;

public class SampleComboBoxModel extends DefaultComboBoxModel 
{
   public SampleComboBoxModel() 
   {
      // DefaultComboBoxModel selects the first element added to an empty model, so "Apple" starts
      // selected.
      addElement("Apple");
      addElement("Banana");
      addElement("Marketing");
      addElement("Accounting");
   }
}
