/*
 * Opens a small DSS file in two low-level viewers on the event thread and checks their tables and
 * paging. DebugExamineFile7 lists raw words a fixed number of rows at a time. DebugFileInfo7 is
 * checked at the file start, at a later offset in its permanent section, and in a pathname bin,
 * where its Go To field follows a chain to another word.
 */
package hec.dssgui;

import static org.junit.jupiter.api.Assertions.*;

import hec.heclib.dss.HecDataManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugFileInfo7Test {

   @TempDir
   Path dir;

   @Test
   void showsDecodedWordsAndMovesThroughTheFile() throws Exception {
      String file = dir.resolve("words.dss").toString();
      DssTestFiles.writeHourly(file, "/BASIN/GAGE/FLOW//1HOUR/OBS/", 1, 2, 3);
      // The first eight bytes of the file read as ASCII text; both viewers are expected to show
      // the first word as exactly this text.
      String first8 = new String(Files.readAllBytes(Path.of(file)), 0, 8, StandardCharsets.US_ASCII);
      HecDataManager dm = new HecDataManager(file);
      SwingUtilities.invokeAndWait(() -> {
         // Starting at word 0 with 4 rows, column 1 of rows 0 to 3 holds the word numbers 0 to 3.
         // next then starts at 4, previous returns to 0, and go("2") starts at word 2.
         DebugExamineFile7 raw = new DebugExamineFile7(dm, 0, 4);
         try {
            assertEquals(4, raw._table.getRowCount());
            assertEquals(first8, raw._table.getValueAt(0, 8));
            assertEquals("3", raw._table.getValueAt(3, 1));
            raw.next();
            assertEquals("4", raw._table.getValueAt(0, 1));
            raw.previous();
            assertEquals("0", raw._table.getValueAt(0, 1));
            raw.go("2");
            assertEquals("2", raw._table.getValueAt(0, 1));
         } finally {
            raw.dispose();
         }

         DebugFileInfo7 perm = new DebugFileInfo7(dm);
         try {
            assertEquals(file, perm.getTitle());
            assertEquals("ZDSS, DSS identifier", perm._table.getValueAt(0, 1));
            assertEquals(first8, perm._table.getValueAt(0, 3));
            // The start stays 0 rather than going negative.
            perm.previous(); // at the start: stays
            assertEquals(0, perm._start);
         } finally {
            perm.dispose();
         }

         DebugFileInfo7 later = new DebugFileInfo7(dm, 150, DebugFileInfo7.RecordSection.PERM_SECTION);
         try {
            // From word 150, one step back lands at 50, so a window here is 100 words.
            later.previous();
            assertEquals(50, later._start, "previous moves back one window");
            assertEquals("50", later._table.getValueAt(0, 2));
         } finally {
            later.dispose();
         }

         DebugFileInfo7 bin = new DebugFileInfo7(dm, 3, DebugFileInfo7.RecordSection.PATHNAME_BIN);
         try {
            // The Go To field is pre-filled with a word number past the bin's start, and goTo
            // moves the window there.
            long next = Long.parseLong(bin._goTo.getText());
            assertTrue(next > 3);
            bin.goTo();
            assertEquals(next, bin._start, "Go To follows the chain to the next-hash word");
         } finally {
            bin.dispose();
         }
      });
   }
}
