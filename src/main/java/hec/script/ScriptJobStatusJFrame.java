package hec.script;

import hec.client.ClientApp;
import hec.client.ClientScheduler;
import hec.client.RemoteFileChooser;
import hec.client.RmiTextFileReaderJDialog;
import hec.csinterface.RMIScheduler;
import hec.io.Identifier;
import hec.model.JobTask;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaInsets;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;

/**
 * This class displays the status of the Clients' script jobs.
 */
public class ScriptJobStatusJFrame extends RmaJFrame
{
	/**
	 * Title shown on the frame; the headings below follow the column order of each row built in
	 * populateTable.
	 */
	public static final String TITLE = "Script Job Status";
	public static final String NA = "N/A";
	/**
	 * Last vector given to populateTable, kept so displayInfoDialog can look up a task by the
	 * selected row index.
	 */
	private Vector _jobs = null;
	private final java.util.List<JobTask> _rowTasks = new java.util.ArrayList<>();
	private ScriptTaskInfoJDialog _infoDialog = null;
	private RMIScheduler _rmiScheduler = null;
	private boolean _networked = false;
	RmaJTable statusTable;
	JMenuItem serverLogMenuItem;
	JMenuItem deleteMenuItem;
	JMenuItem clearMenuItem;

	/**
	 * Constructor.
	 */
	public ScriptJobStatusJFrame()
	{
		super();
		buildUi();
	}

	/**
	 * Build the User Interface.
	 */
	private void buildUi()
	{
		this.setTitle(TITLE);
		this.getContentPane().setLayout(new GridBagLayout());
		String[] headings;

		headings = new String[7];
		headings[0] = "Job\nName";
		headings[1] = "Script";
		headings[2] = "User";
		headings[3] = "Status";
		headings[4] = "Interval";
		headings[5] = "Location";
		headings[6] = "Date/\nTime";

		statusTable = new RmaJTable(this, headings);
		statusTable.setMlHeaderRenderer();
		statusTable.setColumnSelectionAllowed(false);
		statusTable.setCellSelectionEnabled(false);
		statusTable.setRowSelectionAllowed(true);
		statusTable.setEnabled(false);
		statusTable.setAddRemoveEnabled(false);
		statusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Make a constraints object
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.insets(5, 5, 5, 5);
		gbc.weightx = 1.0;
		gbc.weighty = 1;

		// Add the component and constraints to the GridBagLayout
		this.getContentPane().add(statusTable.getScrollPane(), gbc);

		// Menubar
		JMenuBar menuBar = new JMenuBar();
		JMenu menu;
		JMenuItem item;
		menu = new JMenu("Status");
		menu.setMnemonic('s');
		item = new JMenuItem("Close", 'c');
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				dispose();
			}
		});
		menu.add(item);
		menuBar.add(menu);

		menu = new JMenu("Job");
		menu.setMnemonic('j');
		deleteMenuItem = new JMenuItem("Delete", 'd');
		deleteMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				deleteJob();
			}
		});
		menu.add(deleteMenuItem);
		deleteMenuItem.setEnabled(false);
		menuBar.add(menu);

		// Clear goes into the same Job menu as Delete. Both start disabled and are turned on by
		// the selection listener below.
		clearMenuItem = new JMenuItem("Clear", 'c');
		clearMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				// Only an RMI scheduler is cleared. Without one, Clear just reloads the table.
				if(_rmiScheduler != null)
				{
					try
					{
						_rmiScheduler.clear();
					}
					catch(RemoteException e)
					{
						// An RMI failure is only logged, and the table is still refilled.
						System.out.println("clear: RMI Error clearing jobs " + e);
					}
				}
				fillForm();
			}
		});
		menu.add(clearMenuItem);
		clearMenuItem.setEnabled(false);
		menuBar.add(menu);

		menu = new JMenu("View");
		menu.setMnemonic('v');
		item = new JMenuItem("Refresh", 'r');
		item.setAccelerator(
						KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				fillForm();
			}
		});
		menu.add(item);
		menu.addSeparator();
		// The LogFiles submenu, and with it serverLogMenuItem, exists only when a ClientApp is
		// running when the frame is built.
		if(ClientApp.app() != null)
		{
			JMenu submenu = new JMenu("LogFiles");
			submenu.setMnemonic('l');
			menu.add(submenu);

			item = new JMenuItem("Client", 'c');
			item.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					viewLogs(false);
				}
			});
			submenu.add(item);
			serverLogMenuItem = new JMenuItem("Server", 's');
			serverLogMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					viewLogs(true);
				}
			});
			serverLogMenuItem.setEnabled(false);
			submenu.add(serverLogMenuItem);
		}
		menuBar.add(menu);
		this.setJMenuBar(menuBar);

		this.setSize(450, 250);
		setLocation();

		// Listeners
		statusTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mouseEvent)
			{
				// A double-click opens the details of the row selected by that click.
				if(mouseEvent.getClickCount() == 2)
				{
					displayInfoDialog();
				}
			}
		});

		// Listen for row selections so we know whether to enable the delete/clear menu items.
		statusTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				//set the delete/clear menu items
				boolean enabled = RmaJTable.rowsSelected(statusTable.getSelectionModel());
				deleteMenuItem.setEnabled(enabled);
				// Clear stays available while the Status column holds any values, even with no row
				// selected.
				clearMenuItem.setEnabled(enabled || statusTable.getColumnData(3).size() > 0);
			}
		}
		);

	}

	/**
	 * Only call this when ClientApp.app() was non-null at construction, since serverLogMenuItem is
	 * created only then.
	 */
	public void setNetworked(boolean networked)
	{
		_networked = networked;
		serverLogMenuItem.setEnabled(networked);
	}

	/**
	 * Fill the form.
	 */
	public void fillForm()
	{
		// Reloading loses the selection, so both items are switched off here. The selection
		// listener turns them back on.
		deleteMenuItem.setEnabled(false);
		clearMenuItem.setEnabled(false);
		// Without an RMI scheduler, the local ClientScheduler is used, which requires
		// ClientApp.app() to be non-null.
		if(_rmiScheduler == null)
		{
			fillForm(ClientApp.app().getScheduler());
		}
		else
		{
			fillForm(_rmiScheduler);
		}
	}

	/**
	 * Fill out the form with the information in the RMI Scheduler's jobs.
	 *
	 * @param scheduler The RMIScheduler whose jobs we populate the table with.
	 */
	protected void fillForm(RMIScheduler scheduler)
	{
		Vector jobsVector;
		try
		{
			jobsVector = scheduler.jobsStatus();
		}
		catch(RemoteException e)
		{
			System.out.println("Failed to get jobs from RMIScheduler " + e);
			// On failure the table and _jobs keep their previous contents.
			return;
		}

		populateTable(jobsVector);

	}

	/**
	 * Fill in the form from the status contained in the passed in ClientScheduler object.
	 *
	 * @param scheduler The ClientScheduler whose jobs to put in the table.
	 */
	protected void fillForm(ClientScheduler scheduler)
	{
		Vector jobsVector = scheduler.jobsStatus();
		populateTable(jobsVector);

	}

	/**
	 * Populate the Table with the jobs status information.
	 *
	 * @param jobsVector Vector of JobTask objects.
	 */
	private void populateTable(Vector jobsVector)
	{
		clearForm();
		// _jobs is replaced even with null, which leaves displayInfoDialog with nothing to show.
		_jobs = jobsVector;
		_rowTasks.clear();
		if(jobsVector == null)
		{
			return;
		}
		int cnt = jobsVector.size();

		statusTable.deleteCells();

		for(int i = 0; i < cnt; ++i)
		{
			Object o = jobsVector.elementAt(i);
			// Entries that are not a JobTask wrapping a ScriptJob get no row.
			if(o instanceof JobTask)
			{
				JobTask task = (JobTask)o;
				if(task.getJob() instanceof ScriptJob)
				{
					ScriptJob job = (ScriptJob)task.getJob();

					// Values must be added in heading order: name, script, user, status, interval,
					// location, date/time.
					Vector row = new Vector(7);
					row.addElement(task.getName());
					row.addElement(job.getScriptName());
					row.addElement(job.getUser());
					row.addElement(task.getStatus());
					row.addElement(job.getIntervalString());
					if(task instanceof ServerScriptJobTask)
					{
						row.addElement("Server");
					}
					else
					{
						row.addElement("Client");
					}

					// Date column: a SINGLE job that has run shows N/A, and a job never run shows
					// its start date or "Unknown". Otherwise it shows the next run, last run plus
					// period. For example, a last run at 12:00 with a period of 3,600,000 ms shows
					// 13:00.
					if(job.getIntervalString().equals("SINGLE") && task.getLastRunTime() > 0)
					{
						row.addElement(NA);
					}
					else if(task.getLastRunTime() <= 0)
					{
						java.util.Date sDate = job.getStartDate();
						if(sDate != null)
						{
							Date startDate = new Date(sDate.getTime());
							row.addElement(startDate.toString());
						}
						else
						{
							row.addElement("Unknown");
						}
					}
					else
					{
						row.addElement(new Date(task.getLastRunTime() + job.getPeriod()).toString());
					}

					statusTable.appendRow(row);
					_rowTasks.add(task);
				}
			}
		}
	}

	/**
	 * Delete the selected Job.
	 */
	public void deleteJob()
	{
		int row = statusTable.getSelectedRow();
		if(row < 0)
		{
			return;
		}

		// The text in column 0 is the key handed to the scheduler's deleteJob.
		String jobName = statusTable.getCell(row, 0).toString();

		// Make sure this is what they want.
		int answer = JOptionPane.showConfirmDialog(this, "Confirm deletion of Script Job " + jobName,
						"Confirm delete",	JOptionPane.YES_NO_OPTION);
		if(answer != JOptionPane.YES_OPTION)
		{
			return;
		}

		System.out.println("deleteJob: asked to remove jobName " + jobName);

		// With an RMI scheduler set, deletion goes only to it and the local ClientScheduler is
		// never asked.
		if(_rmiScheduler != null)
		{
			try
			{
				if(_rmiScheduler.deleteJob(jobName))
				{
					JOptionPane.showMessageDialog(this, "Job " + jobName + " removed.", "Removal Successful",
									JOptionPane.INFORMATION_MESSAGE);
					fillForm();
					return;
				}
				else
				{
					JOptionPane.showMessageDialog(this, "Failed to remove Job " + jobName, "Error",
									JOptionPane.ERROR_MESSAGE);
				}
			}
			catch(RemoteException e)
			{
				System.out.println("deleteJob: RMI Error removing job " + jobName + " error " + e);
				JOptionPane.showMessageDialog(this, "Error removing Job " + jobName, "Error",
								JOptionPane.ERROR_MESSAGE);
			}
			// After a refused delete or an RMI error, the table is not reloaded.
			return;
		}

		ClientScheduler scheduler = ClientApp.app().getScheduler();
		if(scheduler.deleteJob(jobName))
		{
			JOptionPane.showMessageDialog(this, "Job " + jobName + " deleted.", "Delete Successful",
							JOptionPane.INFORMATION_MESSAGE);
			fillForm();
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Failed to delete Job " + jobName, "Error",
							JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Display the information dialog: a JDialog with details about the selected JobTask.
	 */
	public void displayInfoDialog()
	{
		// which row is the user clicked on?
		int row = statusTable.getSelectedRow();
		if(row < 0)
		{
			return;
		}
		// Rows are only made for script jobs, so the row's task is looked up in _rowTasks.
		if(row < _rowTasks.size())
		{
			// Create the info dialog.
			if(_infoDialog == null)
			{
				// Created on first use and reused for later double-clicks.
				_infoDialog = new ScriptTaskInfoJDialog(this, true);
			}

			_infoDialog.fillForm(_rowTasks.get(row));
			_infoDialog.setVisible(true);
		}
	}

	/**
	 * Display scheduler log files for the chosen scheduler.  The chosen scheduler is either the
	 * ClientScheduler or the RMI Scheduler whose information we're viewing.
	 *
	 * @param userRmiScheduler true if the RMI server contents is to be viewed.
	 */
	public void viewLogs(boolean userRmiScheduler)
	{
		ClientScheduler scheduler = ClientApp.app().getScheduler();
		Object logFiles = null;
		String logDirectory;
		String name;
		if(userRmiScheduler)
		{
			// Server logs come from the RMIScheduler held by the ClientScheduler, not from one set
			// with setRMIScheduler.
			RMIScheduler rmiScheduler = scheduler.getRMIScheduler();
			name = "RMIScheduler";
			try
			{
				logDirectory = rmiScheduler.getLogDirectory();
			}
			catch(Exception e)
			{
				System.out.println("viewLogs: failed to get RMIScheduler's log directory " + e);
				return;
			}
		}
		else
		{
			name = scheduler.getName();
			logDirectory = scheduler.getLogDirectory();
		}
		System.out.println("viewLogs: log directory is " + logDirectory);
		// Show a file chooser dialog.
		RemoteFileChooser choose = new RemoteFileChooser(this, true);
		choose.setTitle("Open Scheduler Log");
		choose.setWorkspace(ClientApp.app().Workspace());
		choose.setMode(JFileChooser.OPEN_DIALOG);
		choose.setPath(logDirectory);
		// Filters on the scheduler name, e.g. "RMIScheduler.*".
		choose.setFile(name + ".*");
		choose.setIsRemote(userRmiScheduler);
		choose.fillDialog();
		choose.setVisible(true);
		this.repaint();


		if(choose.ok())
		{
			Identifier log = choose.getIdentifier();
			if(log != null)
			{
				RmiTextFileReaderJDialog logDialog = new RmiTextFileReaderJDialog(this, false, log.getName());
				logDialog.fillForm(log, userRmiScheduler);
				logDialog.setVisible(true);
				this.repaint();
			}
		}
	}

	/**
	 * Set an RMI Scheduler to be used instead of the ClientScheduler (ClientApp.getScheduler()).
	 *
	 * @param scheduler The RMIScheduler to be used to populate the Table.
	 */
	public void setRMIScheduler(RMIScheduler scheduler)
	{
		_rmiScheduler = scheduler;
	}


}
