package unnamed;

/**
 * Identifies various core editor actions in the abstract.
 */
public class ActionIdentifier {
  
  /**
   * "Copy" action making contents/selection available to the clipboard.
   */
  public static final ActionIdentifier copyAction = new ActionIdentifier("CopyAction");
  
  /**
   * "Cut" action making contents/selection available to clipboard then deleting it from document. 
   */
  public static final ActionIdentifier cutAction = new ActionIdentifier("CutAction");
  
  /**
   * "Paste" action taking current contents of clipboard and pasting it into document.
   */
  public static final ActionIdentifier pasteAction = new ActionIdentifier("PasteAction");
  
  /**
   * Duplicates current selection in document.
   */
  public static final ActionIdentifier duplicateAction = new ActionIdentifier("DuplicateAction");

  /**
   * "Delete" action, getting rid of whatever is currently selected in document.
   */
  public static final ActionIdentifier deleteAction = new ActionIdentifier("DeleteAction");
  
  /**
   * "Select All" action that selects everything in the current document.
   */
  public static final ActionIdentifier selectAllAction = new ActionIdentifier("SelectAllAction");
  
  public static final ActionIdentifier pasteAliasAction = new ActionIdentifier("PasteAliasAction");

  
  /**
   * Save action for the current document.
   */
  public static final ActionIdentifier saveAction = new ActionIdentifier("SaveAction");
  
  /**
   * Closes the current document.
   */
  public static final ActionIdentifier closeAction = new ActionIdentifier("CloseAction");
  
  /**
   * "Revert" action for current document.
   */
  public static final ActionIdentifier revertAction = new ActionIdentifier("RevertAction");
  
  /**
   * "Help" action for current document or current context.
   */
  public static final ActionIdentifier helpAction = new ActionIdentifier("HelpAction");

  /**
   * "Execute" action for current document.
   */
  public static final ActionIdentifier executeAction = new ActionIdentifier("ExecuteAction");
  
  /**
   * "Open" action, opens a file.
   */
  public static final ActionIdentifier openAction = new ActionIdentifier("OpenAction");
  
  /**
   * "Open In New Window" action, opens a file in a new window.
   */
  public static final ActionIdentifier openInNewWindowAction = new ActionIdentifier("OpenInNewWindowAction");
  
  /**
   * "Validate" action.
   */
  public static final ActionIdentifier validateAction = new ActionIdentifier("ValidateAction");
  
  /**
   * Shows the selected object.
   */
  public static final ActionIdentifier showAction = new ActionIdentifier("ShowAction");
  
  /**
   * Hides the selected object.
   */
  public static final ActionIdentifier hideAction = new ActionIdentifier("HideAction");
  
  /**
   * Displays the properties for the current document.
   */
  public static final ActionIdentifier propertiesAction = new ActionIdentifier("PropertiesAction");
  
  /**
   * Renames the currently focused resource.
   */
  public static final ActionIdentifier renameAction = new ActionIdentifier("RenameAction");
  
  public static final ActionIdentifier pasteSpecialAction = new ActionIdentifier("PasteSpecialAction");
  
  public static final ActionIdentifier formatAction = new ActionIdentifier("FormatAction");

  /**
   * "New Window" action.
   */
  public static final ActionIdentifier newWindowAction = new ActionIdentifier("NewWindowAction");

  
  /**
   * toString uses this name, giving for example "ActionIdentifier.CopyAction".
   */
  public String name;
  
  @Override
  public String toString() { return "ActionIdentifier." + this.name; }

  /**
   * The constructor is public, so other code can define more identifiers beyond the constants
   * above.
   */
  public ActionIdentifier(String name) {
    super();
    this.name = name;
  }

}
