package hec.data;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Builds data objects of type T from JDom elements through T's Element constructor.
 */
public class x<T> {
    private final Class<T> _type;

    public x(Class<T> type) {
        _type = type;
    }

    /**
     * @return the root element of the XML text, or null when the text cannot be read
     */
    public static Element getRootElement(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            Document doc = new SAXBuilder().build(new StringReader(xml));
            return (Element) doc.getRootElement().detach();
        } catch (Exception e) {
            return null;
        }
    }

    public T buildDataObject(Element elem) throws ReflectiveOperationException {
        Constructor<T> ctor = _type.getConstructor(Element.class);
        return ctor.newInstance(elem);
    }

    /**
     * One object for each element, in order.
     */
    public List<T> buildDataObjectList(List<Element> elements) throws ReflectiveOperationException {
        List<T> out = new ArrayList<>();
        for (Element e : elements) {
            out.add(buildDataObject(e));
        }
        return out;
    }
}
