package css.metadata.common_br.wildcard.adapter;

import java.util.HexFormat;

import pnm.newgui.common.NewGuiUtilities;
import pnm.newgui.common.PnmFieldListener;

/***
 * The WildCardFieldsHandler class is told of the option fields that the
 * wildcard screen is linked to, and reads the wildcards kept in the codeplug.
 */
public abstract class WildCardFieldsHandler implements PnmFieldListener {

    protected boolean bIgnoreNextWcModeChange;

    /**
     * Write the wildcard mode to the mode option field.
     */
    public abstract void setWildCardsModeField(boolean isExpanded);

    public abstract void pnmFieldValueSet(String fieldName, String fieldValue,
            boolean isInitial, boolean isEditable, boolean isVisible, String fieldText);

    /**
     * @return The wildcard data kept in the codeplug field, or null if there is none.
     */
    public byte[] getWildcardsBytes() {
        String sHex = NewGuiUtilities.getFieldValue("wildcard", "wildcardTables");
        if (sHex == null || sHex.length() == 0) {
            return null;
        }
        return HexFormat.of().parseHex(sHex);
    }
}
