package com.mivetia.bratania.core.mode.publication;

import com.mivetia.bratania.core.common.Config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the paper XML of an issue and the XML of each page. Every url is DescPassUtils-encoded.
 * <pre>
 * paper.xml: &lt;paper id&gt;
 *              &lt;catalog name&gt;&lt;item name startpage endpage/&gt;...&lt;/catalog&gt;
 *              &lt;page id&gt;&lt;image url/&gt;&lt;thumbnail url/&gt;&lt;pagexml url/&gt;&lt;/page&gt;...
 *            &lt;/paper&gt;
 * page XML:  &lt;page id&gt;
 *              &lt;area id&gt;&lt;point x y/&gt;...&lt;clipping url/&gt;&lt;news id title&gt;content&lt;/news&gt;...&lt;/area&gt;...
 *            &lt;/page&gt;
 * </pre>
 * The image of a page is a PDF and its page XML is zipped; both are kept in the paper's cache
 * folder under names made of the page id.
 */
public class HSReadXmlParser {

	/**
	 * Builds a Paper from paper.xml; the areas of each page are not read here but filled later by
	 * parse_xml_page.
	 */
	public static Paper parse_xml_paper(String path, String appId, boolean isHDImage) throws Exception {
		Element root = read(path);
		Paper paper = new Paper();
		paper.setServerId(root.getAttribute("id"));
		String dir = Config.getPaperCachePath(appId, paper.getServerId(), isHDImage);

		// Several catalog elements all feed the one root: the last name wins and the items add up.
		for (Element catalog : children(root, "catalog")) {
			paper.getCatalogItem().setName(catalog.getAttribute("name"));
			for (Element element : children(catalog, "item")) {
				CatalogItem item = new CatalogItem();
				item.setName(element.getAttribute("name"));
				// A missing page number reads as 0; a non-numeric one throws
				// NumberFormatException.
				item.setStartPage(intAttribute(element, "startpage"));
				item.setEndPage(intAttribute(element, "endpage"));
				paper.getCatalogItem().getChildren().add(item);
			}
		}

		for (Element element : children(root, "page")) {
			Page page = new Page();
			page.setServerId(element.getAttribute("id"));
			page.setPaper(paper);
			// Example: page id 7 gives dir/page_7.pdf, dir/page_7_thumbnail.jpg and
			// dir/page_7.xml.
			String name = dir + "/page_" + page.getServerId();
			page.setImage(quote(element, "image", name + ".pdf", 1));
			page.setThumbnail(quote(element, "thumbnail", name + "_thumbnail.jpg", 1));
			page.setPageXml(quote(element, "pagexml", name + ".xml", 2));
			paper.getPageList().add(page);
			// Thumbnails never go into the required list; a page lacking image or pagexml adds
			// nothing for that file.
			if (page.getImage() != null) {
				paper.getRequiredResources().add(page.getImage());
			}
			if (page.getPageXml() != null) {
				paper.getRequiredResources().add(page.getPageXml());
			}
		}
		return paper;
	}

	/**
	 * Replaces the areas of the paper's page that the page XML names.
	 */
	public static void parse_xml_page(String path, Paper paper) throws Exception {
		Element root = read(path);
		String id = root.getAttribute("id");
		Page page = null;
		// No break, so if two pages share an id the last one is used.
		for (Page p : paper.getPageList()) {
			if (id.equals(p.getServerId())) {
				page = p;
			}
		}
		if (page == null) {
			throw new IllegalArgumentException("No page " + id + " in paper " + paper.getServerId());
		}

		// Clippings are kept in the folder that holds the page XML file.
		String dir = new File(path).getParent();
		List<Area> areas = new ArrayList<Area>();
		for (Element element : children(root, "area")) {
			Area area = new Area();
			area.setServerId(element.getAttribute("id"));
			area.setPage(page);
			for (Element point : children(element, "point")) {
				// A missing or non-numeric x or y makes parseFloat throw, ending the whole page
				// parse.
				area.getPointList().add(new AreaPoint(Float.parseFloat(point.getAttribute("x")),
						Float.parseFloat(point.getAttribute("y"))));
			}
			area.setClipping(quote(element, "clipping", dir + "/area_" + area.getServerId() + "_clipping.jpg", 1));
			for (Element news : children(element, "news")) {
				NewsExpand expand = new NewsExpand();
				expand.setServerId(news.getAttribute("id"));
				expand.setTitle(news.getAttribute("title"));
				// getTextContent joins all text under the element, so markup inside a news element
				// is flattened.
				expand.setContent(news.getTextContent());
				expand.setArea(area);
				area.getExpands().add(expand);
			}
			areas.add(area);
		}
		// The list is built fully before it replaces the page's areas, so a parse error leaves the
		// old areas in place.
		page.setAreaList(areas);
	}

	private static Element read(String path) throws Exception {
		// The default factory is not namespace-aware, so tags match by their plain names.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Direct children only; deeper elements with the same tag are not picked up.
			if (node.getNodeType() == Node.ELEMENT_NODE && tag.equals(node.getNodeName())) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/**
	 * The first child with this tag as a Quote kept at path, or null when there is none.
	 */
	private static Quote quote(Element parent, String tag, String path, int type) {
		List<Element> list = children(parent, tag);
		if (list.isEmpty()) {
			return null;
		}
		Quote quote = new Quote();
		// Only the first matching child is used, and its url is kept encoded as given.
		quote.setUrl(list.get(0).getAttribute("url"));
		quote.setPath(path);
		quote.setType(type);
		return quote;
	}

	private static int intAttribute(Element element, String name) {
		String value = element.getAttribute(name);
		// An absent attribute reads as 0; any other text must be an integer or parseInt throws.
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}
}
