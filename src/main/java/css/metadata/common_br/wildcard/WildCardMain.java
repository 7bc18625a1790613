package css.metadata.common_br.wildcard;

import css.metadata.common_br.wildcard.adapter.ConvBRWildCardAdapter;
import css.metadata.common_br.wildcard.adapter.IR3600WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.MSBR3600WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.model.TabItem;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.JFrame;

import pnm.newgui.common.NewGuiUtilities;

/***
 * The WildCardMain class starts the wildcard screen of one base radio: it
 * sets the given fields, links the screen to the option fields, shows the
 * screen and then takes typed field changes and commands.
 */
public class WildCardMain {

    private static final String USAGE = "usage: WildCardMain convbr|ir3600|msbr3600 [screen/field=value ...];"
            + " then type screen/field=value, import FILE or defaults";

    /** Each row: the wildcard-screen field, then the screen and field of the option it is linked to. */
    private static final String[][] CONVBR_LINKS = {
        {"WildcardReadOnly_init", "br_options", "convBRWildcard"},
        {"WildcardReadOnly", "br_options", "convBRWildcard"},
        {"convBRSacCardOption_hidden3", "br_options", "convBRSacCardOption"},
        {"convBRMainStandbyReadOnly", "br_options", "convBRMainStandby"},
        {"convBRPhonePatch_hidden2", "br_options", "convBRPhonePatch"},
        {"convBRAnalogRepeaterAccess_onWcScreen", "br_options", "convBRAnalogRepeaterAccess"},
        {"convBRComparator_onWcScreen", "br_options", "convBRComparator"},
        {"convBRSimulcastOpt_onWcScreen", "br_options", "convBRSimulcastOpt"},
        {"brStationType_hidden4", "convbr_hardware", "brStationType"},
        {"convbrInfraInter_onWcScreen", "convbr_hardware", "convbrInfraInter"}};

    private static final String[][] SAC_CARD_LINKS = {CONVBR_LINKS[2]};

    public static void main(String[] args) throws Exception {
        boolean bArgsValid = args.length > 0;
        for (int i = 1; i < args.length; i++) {
            bArgsValid &= setField(args[i], false);
        }
        final WildCardAdapter oAdapter = bArgsValid ? openScreen(args[0]) : null;
        if (oAdapter == null) {
            System.out.println(USAGE);
            System.exit(1);
        }
        if (!GraphicsEnvironment.isHeadless()) {
            JFrame oWindow = new JFrame("Wildcards: " + args[0]);
            oWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            oWindow.add(oAdapter.getWildCardFrame());
            oWindow.pack();
            oWindow.setVisible(true);
        }
        print(oAdapter);
        BufferedReader oInput = new BufferedReader(new InputStreamReader(System.in));
        for (String sLine = oInput.readLine(); sLine != null; sLine = oInput.readLine()) {
            final String sTyped = sLine.trim();
            // The screen is changed on the event thread, as the window may be showing it.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    if (sTyped.startsWith("import ")) {
                        oAdapter.loadFromWinRSSCodeplug(new File(sTyped.substring(7)));
                    } else if ("defaults".equals(sTyped)) {
                        oAdapter.loadDefaultTables(true);
                    } else if (!setField(sTyped, true)) {
                        System.out.println(USAGE);
                    }
                    print(oAdapter);
                }
            });
        }
    }

    /**
     * Create the adapter of a radio, link its screen to the option fields, which hands it
     * their values, and ready the screen.
     *
     * @return The adapter, or null if the radio is unknown.
     */
    public static WildCardAdapter openScreen(String radio) {
        WildCardAdapter oAdapter;
        String[][] aasLinks = SAC_CARD_LINKS;
        if ("convbr".equals(radio)) {
            oAdapter = new ConvBRWildCardAdapter();
            aasLinks = CONVBR_LINKS;
        } else if ("ir3600".equals(radio)) {
            oAdapter = new IR3600WildCardAdapter();
        } else if ("msbr3600".equals(radio)) {
            oAdapter = new MSBR3600WildCardAdapter();
        } else {
            return null;
        }
        for (String[] asLink : aasLinks) {
            NewGuiUtilities.linkField(asLink[1], asLink[2], asLink[0], oAdapter.getFieldsHandler());
        }
        oAdapter.handleScreensReady();
        return oAdapter;
    }

    /**
     * Set a field from "screen/field=value".
     *
     * @return false if the text is not in that form.
     */
    private static boolean setField(String sAssignment, boolean bNotify) {
        int iSlash = sAssignment.indexOf('/');
        int iEquals = sAssignment.indexOf('=');
        if (iSlash < 1 || iEquals < iSlash + 2) {
            return false;
        }
        NewGuiUtilities.updatePnmFieldValue(sAssignment.substring(0, iSlash),
                sAssignment.substring(iSlash + 1, iEquals), sAssignment.substring(iEquals + 1), bNotify);
        return true;
    }

    private static void print(WildCardAdapter oAdapter) {
        for (TabItem oTab : TabItem.values()) {
            List<String> oLines = oAdapter.getWildCardFrame().getLines(oTab);
            if (oLines != null) {
                System.out.println(oTab.name() + ":");
                for (String sLine : oLines) {
                    System.out.println("  " + sLine);
                }
            }
        }
        System.out.println("wildcard/wildcardTables=" + NewGuiUtilities.getFieldValue("wildcard", "wildcardTables"));
    }
}
