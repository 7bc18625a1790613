package css.core.cplconverter.cpl.model;

/***
 * The TreeItem interface marks an item of the codeplug tree.
 */
public interface TreeItem {
}
