/*
 * Holds one menu entry's name, image string and submenu names; the count string goes through
 * Integer.parseInt, so a non-numeric count throws NumberFormatException.
 */
package paint;

	public class MenuItem {
		private String name,image,submenus[];
		private int submenuCount;

		public MenuItem(String name,String image,String submenuCount,String[] submenus) {
			this.name = name;
			this.image = image;
			this.submenuCount = Integer.parseInt(submenuCount);
			this.submenus = submenus;
		}

		public String getSubmenu(int index) {
			return submenus[index];
		}
		public String getName() { return name; }
		public String getImage() { return image; }
		public int getSubmenuCount() { return submenuCount; }
	}
