package hec.data.characteristic;

import hec.data.XmlString;

/**
 * Reference to a structure characteristic of an office, by id.
 */
public interface ICharacteristicTypeRef extends XmlString {
    String getOfficeId();

    String getCharacteristicId();
}
