/*
 * Tests the wildcard adapters by driving them through WildCardMain and the NewGuiUtilities field
 * store. Each test first writes option fields with set, then opens a screen, changes fields or
 * imports codeplug files, and checks the model's tables, the text of the screen's tabs and the
 * stored wildcardTables field. The field store is static and shared by every test, so
 * clearFieldStore empties it before each test and also between two screens opened in one test.
 */
package css.metadata.common_br.wildcard.adapter;

import static css.metadata.common_br.wildcard.model.PredefinedTablesStorage.*;
import static org.junit.Assert.*;

import css.metadata.common_br.wildcard.WildCardMain;
import css.metadata.common_br.wildcard.model.CodePlugParseError;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.WildCardsParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import pnm.newgui.common.NewGuiUtilities;

/***
 * Tests the jobs of the wildcard adapters, with the screens linked and
 * started as WildCardMain does it.
 */
public class WildCardAdaptersTest {

    /** Basic table {Station keyed -> Set output}, then expanded table {200 -> Key}. */
    private static final String KEPT_TABLES = "0102" + "0001010103" + "0101c80101";

    /**
     * Empties every static map of NewGuiUtilities, both the field values and the field links, so
     * the listeners of an earlier screen are no longer told of changes and values from an earlier
     * test don't reach start-up; the cast assumes every declared field is a Map.
     */
    @Before
    public void clearFieldStore() throws Exception {
        for (Field oField : NewGuiUtilities.class.getDeclaredFields()) {
            // The maps are private, so access has to be forced; get(null) works because they are
            // static.
            oField.setAccessible(true);
            ((Map<?, ?>) oField.get(null)).clear();
        }
    }

    private static void set(String sScreen, String sField, String sValue) {
        NewGuiUtilities.updatePnmFieldValue(sScreen, sField, sValue, true);
    }

    /**
     * Concatenates the lists in argument order, and assertEquals on lists compares order too, so
     * the arguments must follow the order the model keeps its tables in.
     */
    @SuppressWarnings("unchecked")
    private static List<WildCardTable> join(List<?>... aoLists) {
        List<WildCardTable> oTables = new ArrayList<WildCardTable>();
        for (List<?> oList : aoLists) {
            oTables.addAll((List<WildCardTable>) oList);
        }
        return oTables;
    }

    /**
     * Writes the hex-decoded bytes to a temporary file that is removed when the JVM exits; an
     * empty string gives an empty file, as the import test uses.
     */
    private static File codeplug(String sHex) throws Exception {
        File oFile = File.createTempFile("codeplug", ".bin");
        oFile.deleteOnExit();
        Files.write(oFile.toPath(), HexFormat.of().parseHex(sHex));
        return oFile;
    }

    @Test
    public void startUpLoadsTheDefaultTablesOfEachRadio() throws Exception {
        set("br_options", "convBRWildcard", "2");
        set("br_options", "convBRSimulcastOpt", "1");
        set("br_options", "convBRMainStandby", "2");
        set("convbr_hardware", "brStationType", "2");
        // The options are set before the screen opens, so start-up sees expanded mode with
        // simulcast, standby and station type already chosen.
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        assertTrue(oConvBR.m_oModel.isExpandedMode());
        assertEquals(join(getDefaultConvbrTables(), getSimulcastEnabledTable(), getTRCTables()),
                oConvBR.m_oModel.getTables());

        // Clears the store, links included, so the second screen starts without the first screen's
        // values or listeners.
        clearFieldStore();
        WildCardAdapter oMSBR = WildCardMain.openScreen("msbr3600");
        assertTrue(oMSBR.m_oModel.isExpandedMode());
        assertEquals(getDefaultMsBR3600Tables(), oMSBR.m_oModel.getTables());
    }

    @Test
    public void startUpShowsKeptTablesByTheRadiosOwnNames() throws Exception {
        set("br_options", "convBRWildcard", "1");
        set("wildcard", "wildcardTables", KEPT_TABLES);
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        // Both kept tables are loaded, but the screen below shows only one table line.
        assertEquals(2, oConvBR.m_oModel.getTablesCount());
        WildCardFrame oScreen = oConvBR.getWildCardFrame();
        assertEquals(Arrays.asList("Table 1: Station keyed -> Set output"), oScreen.getLines(TabItem.WILDCARD_TABLES));
        assertEquals(Arrays.asList("Station binary outputs"), oScreen.getLines(TabItem.WILDCARD_OUTPUTS));

        clearFieldStore();
        set("wildcard", "wildcardTables", "0101000103020305");
        oScreen = WildCardMain.openScreen("ir3600").getWildCardFrame();
        // For ir3600 the table line shows plain numbers rather than names, and the inputs tab has
        // no lines at all.
        assertEquals(Arrays.asList("Table 1: 3 -> Set output, 5"), oScreen.getLines(TabItem.WILDCARD_TABLES));
        assertNull(oScreen.getLines(TabItem.WILDCARD_INPUTS));
    }

    @Test
    public void startUpResetsKeptTablesThatDontParse() {
        set("wildcard", "wildcardTables", "07");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        // A kept value that fails to parse is replaced by one empty table in basic mode, and the
        // stored field is rewritten to match.
        assertEquals(Arrays.asList(new WildCardTable(new int[0], new int[0], false)), oConvBR.m_oModel.getTables());
        assertEquals("0101000000", NewGuiUtilities.getFieldValue("wildcard", "wildcardTables"));
    }

    @Test
    public void loadDefaultTablesAddsTheOptionTablesInExpandedMode() {
        set("br_options", "convBRWildcard", "2");
        set("br_options", "convBRMainStandby", "3");
        set("br_options", "convBRPhonePatch", "1");
        set("br_options", "convBRAnalogRepeaterAccess", "2");
        set("br_options", "convBRComparator", "1");
        set("convbr_hardware", "brStationType", "1");
        set("convbr_hardware", "convbrInfraInter", "2");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        // Called again after opening, so the tables reflect the options as they are read at this
        // moment.
        oConvBR.loadDefaultTables(true);
        List<WildCardTable> oOptionTables = join(getDefaultConvbrTables(), getStandbyTables(), getPhonePatchTables());
        assertEquals(join(oOptionTables, getRptrAccTables(), get2WireRptrAccTables()), oConvBR.m_oModel.getTables());

        // An option value that isn't one of the expected choices leaves out the repeater access
        // tables on the next load.
        NewGuiUtilities.updatePnmFieldValue("br_options", "convBRAnalogRepeaterAccess", "x", false);
        oConvBR.loadDefaultTables(true);
        assertEquals(oOptionTables, oConvBR.m_oModel.getTables());
    }

    @Test
    public void modeChangeResetsInBasicAndShowsIndicatorsInExpanded() throws Exception {
        set("br_options", "convBRWildcard", "1");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        oConvBR.loadFromWinRSSCodeplug(codeplug("01010001c80101"));
        // Sets the mode field without changing the imported table, so the single table stays.
        oConvBR.getFieldsHandler().setWildCardsModeField(false);
        assertEquals(1, oConvBR.m_oModel.getTablesCount());

        set("br_options", "convBRWildcard", "2");
        // Switching to expanded shows the same table marked as in error.
        assertEquals(Arrays.asList("Table 1: 200 -> Key (in error)"),
                oConvBR.getWildCardFrame().getLines(TabItem.WILDCARD_TABLES));

        set("br_options", "convBRWildcard", "1");
        // Going back to basic drops the imported table and restores the default tables.
        assertFalse(oConvBR.m_oModel.isExpandedMode());
        assertEquals(getDefaultConvbrTables(), oConvBR.m_oModel.getTables());
    }

    @Test
    public void optionChangesReplaceTheirPredefinedTables() {
        set("br_options", "convBRWildcard", "2");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        set("br_options", "convBRMainStandby", "2");
        set("br_options", "convBRMainStandby", "3");
        set("br_options", "convBRPhonePatch", "1");
        set("convbr_hardware", "brStationType", "2");
        set("br_options", "convBRComparator", "1");
        set("br_options", "convBRAnalogRepeaterAccess", "2");
        assertEquals(join(getDefaultConvbrTables(), getStandbyTables(), getPhonePatchTables(), getTRCTables()),
                oConvBR.m_oModel.getTables());

        set("convbr_hardware", "brStationType", "1");
        set("convbr_hardware", "convbrInfraInter", "2");
        set("br_options", "convBRSimulcastOpt", "2");
        set("br_options", "convBRSimulcastOpt", "1");
        // Compared as sets because the order in which repeated option changes add tables is not
        // fixed here.
        assertEquals(new HashSet<WildCardTable>(join(getDefaultConvbrTables(), getStandbyTables(), getPhonePatchTables(),
                getRptrAccTables(), get2WireRptrAccTables(), getSimulcastEnabledTable())),
                new HashSet<WildCardTable>(oConvBR.m_oModel.getTables()));
        // The stored field must always hold the hex of the model's bytes after each change.
        assertEquals(HexFormat.of().formatHex(oConvBR.m_oModel.toBytes()),
                NewGuiUtilities.getFieldValue("wildcard", "wildcardTables"));
        // One line per table on the tables tab, seven in all.
        assertEquals(7, oConvBR.getWildCardFrame().getLines(TabItem.WILDCARD_TABLES).size());
    }

    @Test
    public void sacCardGroupsAreUsableOnlyInExpandedMode() {
        set("br_options", "convBRWildcard", "1");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        set("br_options", "convBRSacCardOption", "1");
        assertEquals(Arrays.asList("Station binary inputs"), oConvBR.getWildCardFrame().getLines(TabItem.WILDCARD_INPUTS));

        set("br_options", "convBRWildcard", "2");
        assertEquals(Arrays.asList("Station binary inputs", "SAC card binary inputs"),
                oConvBR.getWildCardFrame().getLines(TabItem.WILDCARD_INPUTS));
    }

    @Test
    public void importReplacesTheTablesAndLeavesThemOnErrors() throws Exception {
        set("br_options", "convBRWildcard", "1");
        WildCardAdapter oConvBR = WildCardMain.openScreen("convbr");
        // Importing tables that need expanded mode switches the model to expanded and writes "2"
        // back into the option field.
        oConvBR.loadFromWinRSSCodeplug(codeplug(KEPT_TABLES));
        assertEquals(2, oConvBR.m_oModel.getTablesCount());
        assertTrue(oConvBR.m_oModel.isExpandedMode());
        assertEquals("2", NewGuiUtilities.getFieldValue("br_options", "convBRWildcard"));

        // Copied so the expected tables are fixed before the failing imports run.
        List<WildCardTable> oImported = new ArrayList<WildCardTable>(oConvBR.m_oModel.getTables());
        // A missing file, data that doesn't parse and an empty file must each leave the tables as
        // they were.
        oConvBR.loadFromWinRSSCodeplug(new File("no such codeplug"));
        oConvBR.loadFromWinRSSCodeplug(codeplug("0901"));
        oConvBR.loadFromWinRSSCodeplug(codeplug(""));
        assertEquals(oImported, oConvBR.m_oModel.getTables());
    }

    @Test
    public void parserRejectsAnUnknownModeAndDataThatEndsTooSoon() {
        WildCardsParser oParser = new WildCardsParser();
        // The first input is rejected for its mode, the second because its data ends too soon.
        for (String sHex : new String[] {"0300", "0102000101"}) {
            oParser.setWildCardInput(HexFormat.of().parseHex(sHex));
            try {
                oParser.createModel();
                // Reached only if createModel returned instead of throwing.
                fail("parsed " + sHex);
            } catch (CodePlugParseError cppe) {
                // expected
            }
        }
    }

    @Test
    public void mainPrintsTheScreenAndTakesTypedLines() throws Exception {
        // Standard input and output are swapped for in-memory streams and restored in finally, so
        // a failure can't leave later tests with redirected streams.
        InputStream oStdin = System.in;
        PrintStream oStdout = System.out;
        ByteArrayOutputStream oPrinted = new ByteArrayOutputStream();
        // Two typed lines: a field assignment in screen/field=value form, and one that isn't,
        // which should make main print its usage text.
        System.setIn(new ByteArrayInputStream("br_options/convBRMainStandby=2\nhello\n".getBytes()));
        System.setOut(new PrintStream(oPrinted, true));
        try {
            // The arguments give the screen name and then field assignments applied at start.
            WildCardMain.main(new String[] {"convbr", "br_options/convBRWildcard=2"});
        } finally {
            System.setIn(oStdin);
            System.setOut(oStdout);
        }
        String sPrinted = oPrinted.toString();
        // The whole printed text is the failure message, so a failed check shows what main wrote.
        assertTrue(sPrinted, sPrinted.contains("  Table 3: Main active -> Select main\n"));
        assertTrue(sPrinted, sPrinted.contains("wildcard/wildcardTables=0203"));
        assertTrue(sPrinted, sPrinted.contains("usage: WildCardMain"));
    }
}
