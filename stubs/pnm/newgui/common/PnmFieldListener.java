/*
 * Stand-in for the screen framework of the configuration program, which is not part of
 * this project: the listener that a screen field linked to another screen's field is told through.
 */
package pnm.newgui.common;

/***
 * The PnmFieldListener interface is told the values of the fields it is linked to.
 */
public interface PnmFieldListener {

    void pnmFieldValueSet(String fieldName, String fieldValue, boolean isInitial,
            boolean isEditable, boolean isVisible, String fieldText);
}
