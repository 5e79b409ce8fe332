package hec.script;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.python.core.CompileMode;
import org.python.core.CompilerFlags;
import org.python.core.ParserFacade;
import org.python.core.PyException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A Jython script editor with a tree of calls beside it. Double-clicking a leaf of the tree puts
 * its call into the script at the caret.
 * <p>
 * The tree is read by {@link #loadTree(String)} from an XML resource:
 * {@code <tree name="..">} holding {@code <folder name="..">}, {@code <node name="" function=""
 * description="" returns="" object=""/>}, {@code <methods class="" object=""/>} (the public
 * methods of a class) and {@code <builder type=""/>} (nodes made by {@link #createTreeBuilder}).
 */
public abstract class AbstractScriptBuilderPanel extends JPanel
{
	/** The script editor. */
	public static class ScriptTextArea extends RSyntaxTextArea
	{
		public ScriptTextArea()
		{
			super(20, 60);
			setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PYTHON);
			setCodeFoldingEnabled(true);
			setTabsEmulated(true);
			setTabSize(4);
		}
	}

	protected ScriptTextArea _scriptText;
	protected RTextScrollPane _scriptTextScrollPane;
	protected JTextField _functionText;
	protected JButton _compileScriptBtn;
	/** Not built by this panel; subclasses that offer an external editor create it. */
	protected JButton _externalEditorBtn;
	private final JTree _tree;

	public AbstractScriptBuilderPanel()
	{
		super(new BorderLayout());
		_tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Scripting")));
		_tree.setRootVisible(false);
		_tree.setShowsRootHandles(true);
		_tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
				if (path == null) return;
				Object node = path.getLastPathComponent();
				if (node instanceof ScriptTreeNode)
				{
					_functionText.setText(((ScriptTreeNode) node).getFunctionString());
					if (e.getClickCount() == 2)
					{
						insertFunction((ScriptTreeNode) node);
					}
				}
			}
		});
		_scriptText = new ScriptTextArea();
		_scriptTextScrollPane = new RTextScrollPane(_scriptText);
		_functionText = new JTextField();
		_functionText.setEditable(false);

		JPanel right = new JPanel(new BorderLayout());
		right.add(_scriptTextScrollPane, BorderLayout.CENTER);
		right.add(_functionText, BorderLayout.SOUTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), right);
		split.setDividerLocation(220);
		add(split, BorderLayout.CENTER);
		add(buildButtons(), BorderLayout.SOUTH);
	}

	/**
	 * Builds the panel of buttons under the editor (a GridBagLayout; the compile button is at
	 * column 0, row 2). Called from the constructor.
	 */
	protected JPanel buildButtons()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		_compileScriptBtn = new JButton("Compile");
		_compileScriptBtn.setToolTipText("Check the script's syntax");
		_compileScriptBtn.addActionListener(e -> compileScript());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5, 5, 0, 5);
		panel.add(_compileScriptBtn, gbc);
		return panel;
	}

	public JTree getTree()
	{
		return _tree;
	}

	public ScriptTextArea getScriptTextArea()
	{
		return _scriptText;
	}

	public String getScriptText()
	{
		return _scriptText.getText();
	}

	public void setScriptText(String text)
	{
		_scriptText.setText(text == null ? "" : text);
		_scriptText.setCaretPosition(0);
	}

	/** Reads the whole script from the reader (the reader is not closed). */
	public void setScriptTextReader(BufferedReader reader)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line).append('\n');
			}
		}
		catch (IOException e)
		{
			System.out.println("setScriptTextReader: " + e);
		}
		setScriptText(sb.toString());
	}

	public void clearScriptText()
	{
		setScriptText("");
		discardAllEdits();
	}

	public void discardAllEdits()
	{
		_scriptText.discardAllEdits();
	}

	public void undo()
	{
		if (_scriptText.canUndo()) _scriptText.undoLastAction();
	}

	public void cut()
	{
		_scriptText.cut();
	}

	public void copy()
	{
		_scriptText.copy();
	}

	public void paste()
	{
		_scriptText.paste();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_scriptText.setEditable(enabled);
		_scriptText.setEnabled(enabled);
		_tree.setEnabled(enabled);
		_compileScriptBtn.setEnabled(enabled);
	}

	/** Puts the node's call, made on its script object, into the script, replacing the selection. */
	public void insertFunction(ScriptTreeNode node)
	{
		if (!_scriptText.isEditable() || node.getFunctionString() == null) return;
		String call = node.getFunctionString(), object = node.getObjectName();
		if (object != null && !object.isEmpty() && !call.startsWith(object + ".")) call = object + "." + call;
		_scriptText.replaceSelection(call);
		_scriptText.requestFocusInWindow();
	}

	/**
	 * Checks the script's syntax with Jython and reports the result.
	 *
	 * @return true when the script compiles
	 */
	public boolean compileScript()
	{
		String error = checkScript(getScriptText());
		if (error == null)
		{
			JOptionPane.showMessageDialog(this, "The script compiled without errors.", "Compile",
					JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		JOptionPane.showMessageDialog(this, error, "Compile Error", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Parses the script with Jython.
	 *
	 * @return null when it compiles, else the error (with its line when known)
	 */
	public static String checkScript(String script)
	{
		try
		{
			ParserFacade.parse(script == null ? "" : script + "\n", CompileMode.exec, "<script>",
					new CompilerFlags());
			return null;
		}
		catch (PyException e)
		{
			return String.valueOf(e.value);
		}
		catch (RuntimeException e)
		{
			return e.toString();
		}
	}

	public void findAction()
	{
		String text = JOptionPane.showInputDialog(this, "Find what:", "Find", JOptionPane.QUESTION_MESSAGE);
		if (text == null || text.isEmpty()) return;
		SearchContext context = new SearchContext(text);
		if (!SearchEngine.find(_scriptText, context).wasFound())
		{
			_scriptText.setCaretPosition(0);
			if (!SearchEngine.find(_scriptText, context).wasFound())
			{
				JOptionPane.showMessageDialog(this, "\"" + text + "\" not found", "Find",
						JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	public void replaceAction()
	{
		String text = JOptionPane.showInputDialog(this, "Find what:", "Replace", JOptionPane.QUESTION_MESSAGE);
		if (text == null || text.isEmpty()) return;
		String with = JOptionPane.showInputDialog(this, "Replace \"" + text + "\" with:", "Replace",
				JOptionPane.QUESTION_MESSAGE);
		if (with == null) return;
		SearchContext context = new SearchContext(text);
		context.setReplaceWith(with);
		int count = SearchEngine.replaceAll(_scriptText, context).getCount();
		JOptionPane.showMessageDialog(this, count + " replaced", "Replace", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks for a line number (counted from 1) and moves the caret there. */
	public void gotoLineAction()
	{
		String text = JOptionPane.showInputDialog(this, "Line number (1-" + _scriptText.getLineCount() + "):",
				"Go to Line", JOptionPane.QUESTION_MESSAGE);
		if (text == null) return;
		try
		{
			int line = Integer.parseInt(text.trim()) - 1;
			_scriptText.setCaretPosition(_scriptText.getLineStartOffset(line));
			_scriptText.requestFocusInWindow();
		}
		catch (NumberFormatException | BadLocationException e)
		{
			JOptionPane.showMessageDialog(this, "No line " + text, "Go to Line", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** The builder of the nodes a tree file names by type; null when there is none. */
	public ITreeBuilder createTreeBuilder(String treeType)
	{
		return null;
	}

	/** Builds the tree from an XML resource on the class path (see the class comment). */
	public void loadTree(String resource)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Scripting");
		InputStream is = getClass().getClassLoader().getResourceAsStream(resource);
		if (is == null)
		{
			System.out.println("loadTree: failed to find " + resource);
		}
		else
		{
			try (InputStream in = is)
			{
				Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getDocumentElement();
				root.setUserObject(top.getAttribute("name"));
				addChildren(top, root);
			}
			catch (Exception e)
			{
				System.out.println("loadTree: cannot read " + resource + ": " + e);
			}
		}
		((DefaultTreeModel) _tree.getModel()).setRoot(root);
	}

	private void addChildren(Element xml, DefaultMutableTreeNode parent)
	{
		NodeList list = xml.getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node n = list.item(i);
			if (!(n instanceof Element)) continue;
			Element e = (Element) n;
			switch (e.getTagName())
			{
				case "folder":
					FolderNode folder = new FolderNode(e.getAttribute("name"));
					addChildren(e, folder);
					parent.add(folder);
					break;
				case "node":
					parent.add(new ScriptTreeNode(e.getAttribute("name"), e.getAttribute("function"),
							e.getAttribute("description"), e.getAttribute("returns"), e.getAttribute("object")));
					break;
				case "methods":
					try
					{
						addPublicMethods(parent, Class.forName(e.getAttribute("class")), e.getAttribute("object"));
					}
					catch (ClassNotFoundException ex)
					{
						System.out.println("loadTree: no class " + e.getAttribute("class"));
					}
					break;
				case "builder":
					ITreeBuilder builder = createTreeBuilder(e.getAttribute("type"));
					if (builder != null) builder.buildTree(parent);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Adds a node for each public method of the class, called on the script object nodeName,
	 * sorted by name.
	 */
	public void addPublicMethods(DefaultMutableTreeNode parent, Class type, String nodeName)
	{
		Method[] methods = type.getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods)
		{
			if (m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())) continue;
			StringBuilder call = new StringBuilder(nodeName).append('.').append(m.getName()).append('(');
			Class<?>[] params = m.getParameterTypes();
			for (int i = 0; i < params.length; i++)
			{
				if (i > 0) call.append(", ");
				call.append(params[i].getSimpleName());
			}
			call.append(')');
			parent.add(new ScriptTreeNode(m.getName(), call.toString(), m.toGenericString(),
					m.getReturnType().getSimpleName(), nodeName));
		}
	}
}
