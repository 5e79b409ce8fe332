package hec.rss.model.reports;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Collects a report as an XML tree (model objects add their elements and attributes) and writes
 * it out.
 */
public class ReportWriter {
    private final Document _document;

    public ReportWriter(String rootName) {
        _document = new Document(new Element(rootName));
    }

    public Element getRoot() { return _document.getRootElement(); }

    /** Adds a child element under the parent (the root when null) and returns it. */
    public Element addElement(Element parent, String name) {
        Element e = new Element(name);
        (parent == null ? getRoot() : parent).addContent(e);
        return e;
    }

    public void write(Writer out) throws IOException {
        new XMLOutputter(Format.getPrettyFormat()).output(_document, out);
    }

    public boolean write(String fileName) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
            write(out);
            return true;
        } catch (IOException e) {
            System.out.println("ReportWriter: failed to write " + fileName + " " + e);
            return false;
        }
    }
}
