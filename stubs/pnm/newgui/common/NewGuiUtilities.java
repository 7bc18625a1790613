/*
 * Stand-in for the screen framework of the configuration program, which is not part of
 * this project: it keeps the field values of all screens and the links between fields.
 */
package pnm.newgui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * The NewGuiUtilities class keeps the value of each screen field and tells the
 * fields linked to it of its changes.
 */
public class NewGuiUtilities {

    private static final Map<String, String> m_oFieldValues = new HashMap<String, String>();

    private static final Map<String, List<Object[]>> m_oLinks = new HashMap<String, List<Object[]>>();

    /**
     * @return The value of the field, or null if it is unset.
     */
    public static String getFieldValue(String screen, String field) {
        return m_oFieldValues.get(screen + "/" + field);
    }

    /**
     * Store the value of a field and, when notify is true, tell each linked field of it.
     */
    public static void updatePnmFieldValue(String screen, String field, String value, boolean notify) {
        m_oFieldValues.put(screen + "/" + field, value);
        List<Object[]> oLinks = m_oLinks.get(screen + "/" + field);
        if (notify && oLinks != null) {
            for (Object[] aoLink : oLinks) {
                ((PnmFieldListener) aoLink[1]).pnmFieldValueSet((String) aoLink[0], value, false, true, true, value);
            }
        }
    }

    /**
     * Link a local field to the field of a screen, and tell the listener its value at once
     * when it has one.
     */
    public static void linkField(String screen, String field, String localField, PnmFieldListener listener) {
        String sKey = screen + "/" + field;
        if (!m_oLinks.containsKey(sKey)) {
            m_oLinks.put(sKey, new ArrayList<Object[]>());
        }
        m_oLinks.get(sKey).add(new Object[] {localField, listener});
        String sValue = m_oFieldValues.get(sKey);
        if (sValue != null) {
            listener.pnmFieldValueSet(localField, sValue, true, true, true, sValue);
        }
    }
}
