/*
 * Tree node whose user object is the given water account.
 */
package hec.rss.client;

import hec.rss.model.WaterAccount;

import javax.swing.tree.DefaultMutableTreeNode;

public class WaterAccountNode extends DefaultMutableTreeNode {

	public  WaterAccountNode (WaterAccount account) {
		super(account);
	}
}
