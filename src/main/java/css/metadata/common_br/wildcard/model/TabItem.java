package css.metadata.common_br.wildcard.model;

/***
 * The TabItem enumeration lists the tabs of the wildcard screen.
 */
public enum TabItem {
    WILDCARD_TABLES, WILDCARD_INPUTS, WILDCARD_OUTPUTS
}
