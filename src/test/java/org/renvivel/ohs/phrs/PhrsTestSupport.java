package org.renvivel.ohs.phrs;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.renvivel.ohs.apps.OHSApplication;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;

/**
 * The test settings and database, a trap for System.exit, and a driver that answers the dialogs
 * the code under test opens.
 */
public class PhrsTestSupport
{
    public static final String CONFIG_DIR = OHSApplication.getOhsUserConfigDirPath();

    public static final List<Integer> EXITS = new Vector<>();

    private static boolean loaded_ = false;

    /** Writes the settings (the shipped sample, then the test database) once; fills the database with the fixture. */
    public static synchronized void resetDatabase() throws Exception
    {
        if (!loaded_)
        {
            new File(CONFIG_DIR).mkdirs();
            String cfg = new String(PhrsTestSupport.class.getResourceAsStream("/config/phrs.cfg").readAllBytes())
                + "\nphrs.db.url \"jdbc:h2:mem:phrs;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:phrs/schema.sql'\"\n";
            Files.writeString(Paths.get(CONFIG_DIR, "phrs.cfg"), cfg);
            System.setSecurityManager(new SecurityManager()
            {
                public void checkPermission(Permission p)
                {}

                public void checkExit(int status)
                {
                    if (!StackWalker.getInstance().walk(frames -> frames.anyMatch(
                            f -> f.getClassName().startsWith("org.renvivel.ohs.phrs.") && !f.getClassName().startsWith(PhrsTestSupport.class.getName()))))
                    {
                        return;
                    }
                    EXITS.add(status);
                    throw new SecurityException("exit " + status);
                }
            });
            loaded_ = true;
        }
        OHSConfig.getInstance().addParamfile(CONFIG_DIR + "/phrs.cfg");
        EXITS.clear();
        DBdataHelper.getInstance().execUpdate(new SqlStmt("RUNSCRIPT FROM 'classpath:phrs/fixture.sql'"));
    }

    /** Closes the database connection and points the settings at a database that cannot be reached; resetDatabase undoes it. */
    public static void databaseDown() throws Exception
    {
        DBdataHelper.getInstance().prepare(new SqlStmt("SELECT 1")).getConnection().close();
        Files.writeString(Paths.get(CONFIG_DIR, "down.cfg"), "phrs.db.url \"jdbc:none:\"\n");
        OHSConfig.getInstance().addParamfile(CONFIG_DIR + "/down.cfg");
    }

    public static void sql(String sql, Object... values) throws Exception
    {
        DBdataHelper.getInstance().execUpdate(new SqlStmt(sql, values));
    }

    public static void select(DbbView view, int... rows)
    {
        JTable table = (JTable)view.getViewport().getView();
        table.clearSelection();
        for (int row : rows)
        {
            table.addRowSelectionInterval(row, row);
        }
    }

    /** Chooses the menu item of that text in the frame's menu bar. */
    public static void menu(JFrame frame, String text)
    {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
        {
            for (int j = 0; j < frame.getJMenuBar().getMenu(i).getItemCount(); j++)
            {
                JMenuItem item = frame.getJMenuBar().getMenu(i).getItem(j);
                if (item != null && text.equals(item.getText()))
                {
                    item.doClick();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    public static <T extends Component> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                found.addAll(all((Container)child, type));
            }
        }
        return found;
    }

    public static Consumer<Window> click(String text)
    {
        return w -> {
            for (AbstractButton b : all(w, AbstractButton.class))
            {
                if (text.equals(b.getText()))
                {
                    b.doClick();
                    return;
                }
            }
            throw new AssertionError("no button " + text + " in " + text(w));
        };
    }

    /** Types the texts into the window's text fields, in order, then runs the step. */
    public static Consumer<Window> type(Consumer<Window> then, String... texts)
    {
        return w -> {
            List<JTextField> fields = all(w, JTextField.class);
            for (int i = 0; i < texts.length; i++)
            {
                fields.get(i).setText(texts[i]);
            }
            then.accept(w);
        };
    }

    public static String text(Window w)
    {
        StringBuilder sb = new StringBuilder();
        for (JLabel l : all(w, JLabel.class))
        {
            sb.append(l.getText()).append('\n');
        }
        return sb.toString();
    }

    /** @return the dialog opened last among those showing, or null */
    public static Window newestDialog()
    {
        Window newest = null;
        for (Window each : Window.getWindows())
        {
            if (each instanceof JDialog && each.isShowing())
            {
                newest = each;
            }
        }
        return newest;
    }

    /** Answers the next dialogs, one step each, and keeps the text each showed. */
    public static class Driver extends Thread
    {
        public final List<String> texts = new Vector<>();
        private final Consumer<Window>[] steps_;
        private volatile Throwable failure_;
        private volatile Throwable stepFailure_;

        @SafeVarargs
        public Driver(Consumer<Window>... steps)
        {
            steps_ = steps;
            setDaemon(true);
            start();
        }

        public void run()
        {
            try
            {
                for (Consumer<Window> step : steps_)
                {
                    // the dialog opened last, once it stayed the last for 300 ms: between two
                    // dialogs an older one may be the last showing for a moment
                    Window w = null;
                    int stable = 0;
                    for (long end = System.currentTimeMillis() + 20000; stable < 6 && System.currentTimeMillis() < end; Thread.sleep(50))
                    {
                        Window newest = newestDialog();
                        stable = (newest != null && newest == w) ? stable + 1 : 0;
                        w = newest;
                    }
                    if (stable < 6)
                    {
                        throw new AssertionError("no dialog after " + texts);
                    }
                    texts.add(text(w));
                    Window shown = w;
                    // later, not and wait: a step may open a modal dialog on the event thread
                    SwingUtilities.invokeLater(() -> {
                        try
                        {
                            step.accept(shown);
                        }
                        catch (Throwable t)
                        {
                            stepFailure_ = t;
                        }
                    });
                    // the step is done when its dialog is gone or another opened above it
                    while (newestDialog() == w && stepFailure_ == null)
                    {
                        Thread.sleep(20);
                    }
                    if (stepFailure_ != null)
                    {
                        throw stepFailure_;
                    }
                }
            }
            catch (Throwable t)
            {
                failure_ = new AssertionError("after dialogs " + texts, t);
                // close what is left open, so that the code under test returns and the test fails
                for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; )
                {
                    for (Window each : Window.getWindows())
                    {
                        if (each instanceof JDialog)
                        {
                            SwingUtilities.invokeLater(() -> each.setVisible(false));
                        }
                    }
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        }

        /** @return the texts of the dialogs answered, after all steps ran */
        public List<String> done() throws Throwable
        {
            join(30000);
            assertFalse(isAlive(), "dialogs not all shown: " + texts);
            if (failure_ != null)
            {
                throw failure_;
            }
            return texts;
        }
    }
}
