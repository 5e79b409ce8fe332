package hec.rss.model;

/**
 * Has no members; package code passes it to reach constructors it guards.
 */
class AccessTag {
   // class to control access to methods  with default access in other
   // top level class
}
