/*
 * Fills a list model with twelve fixed strings in alphabetical order as sample content.
 */
package com.evsario.layoutbuilder.swingcomponents;

import javax.swing.DefaultListModel;

public class SampleListModel extends DefaultListModel 
{
   public SampleListModel() 
   {
      // Entries run from "Apple" to "Minotaur".
      addElement("Apple");
      addElement("Banana");
      addElement("Carnival");
      addElement("Dog");
      addElement("Elephant");
      addElement("Giraffe");
      addElement("House");
      addElement("Ion");
      addElement("Jewel");
      addElement("Kite");
      addElement("Lamb");
      addElement("Minotaur");
   }
}
