package unnamed;

import com.evsario.jlib.Log;
import com.evsario.layoutbuilder.LayoutBuilder;
import com.evsario.layoutbuilder.pluginapi.FieldInfo;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

public class GenerateCodeAction extends AbstractAction {
    public static GenerateCodeAction instance = new GenerateCodeAction();

    public LayoutBuilderFrame window = null;

    public void actionPerformed(ActionEvent evt) {
        LayoutBuilderFrame lbFrame = null;
        if (window != null) {
            lbFrame = window;
        } else {
            lbFrame = LayoutBuilder.findMainWindow();
        }

        if (lbFrame != null) {
            File codeFile = SwingUtils.chooseFileToSave("LayoutBuilder", "Java files", "java");
            if (codeFile != null) {
                String fileName = codeFile.getName();
                // Stays empty unless the name is changed; it is then prefixed to the success
                // message.
                String messageAdjustment = "";

                // getting just the name
                String className = fileName;
                // pos > 0 keeps a name that starts with its only dot, such as ".java", whole.
                int pos = className.lastIndexOf('.');
                if (pos > 0) {
                    className = className.substring(0, pos);
                }

                // adjust the string, if necessary, to be a legal java class
                className = FieldInfo.getJavaIdentifierValue(className) + ".java";

                // alert if they are different, and use the new, corrected one.
                if (!className.equals(fileName)) {
                    messageAdjustment = "Class name changed from '" + fileName + "' to '" + className + "'.\n";
                    Log.warn(messageAdjustment);
                    try {
                        // Keeps the chosen directory and replaces only the file name.
                        codeFile = new File(codeFile.getParent(), className);
                    } catch (NullPointerException e) {
                        Log.warn("Code unable to be generated to " + codeFile.toString());
                        SwingUtils.showWarning("Code unable to be generated to " + codeFile.toString());
                        return;
                    }
                }
                
                // now, generate the code into the file; a failure has been reported already.
                if (!lbFrame.generateCode(codeFile)) {
                    return;
                }

                // inform the user that we succeeded with the generation of the code.
                SwingUtils.showAttention(messageAdjustment + "Code successfully output to " + codeFile.toString());
            }
        }
    }

    private GenerateCodeAction() {
	super("Generate code...");
    }

    public GenerateCodeAction(LayoutBuilderFrame o) {
	this();
        window = o;
    }
}
