/*
 * Holds a string-valued global variable whose value lives in the inherited `_altGvData` object,
 * and checks that value against either a selection list or a set of character rules. The free-form
 * flag picks the mode, and selection mode is simply its negation. In free-form mode
 * `hasValidValue` checks every character against the chosen character set and then against the
 * invalid-character list, joining any messages with a newline. In selection mode it only tests
 * membership in the list. `clone` replaces both lists with fresh copies so the copy and the source
 * can be edited independently.
 */
package hec.rss.model.globalvariable;

import hec.lang.annotation.Scriptable;
import hec.rss.model.RssSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang.CharUtils;

public class StringGlobalVariable extends BaseGlobalVariable implements GlobalVariable {
   private static final long serialVersionUID = -1073651498588470935L;
   /**
    * `_isFreeForm` true means the value is checked by character rules; false switches the variable
    * into selection mode (see `isSelection`).
    */
   private boolean _isFreeForm, _isCaseSensitive;
   private CharacterSetType _characterSetType;
   /**
    * `getInvalidCharacters` returns this live list, so callers can edit it in place.
    */
   private List<Character> _invalidCharacters;
   /**
    * `setSelectionList` stores the caller's list itself, so later `appendToSelectionList` calls
    * add to that same list object.
    */
   private List<String> _selectionList;

   /**
    * Defaults are free-form, ASCII character set, case-insensitive, and empty invalid-character
    * and selection lists.
    */
   public StringGlobalVariable() {
      _isFreeForm = true;
      _characterSetType = CharacterSetType.ASCII;
      _isCaseSensitive = false;
      _invalidCharacters = new ArrayList<>();
      _selectionList = new ArrayList<>();
   }

   /**
    * Same defaults as the no-argument constructor, with the network handed to the base class.
    */
   public StringGlobalVariable(RssSystem network) {
      super(network);
      _isFreeForm = true;
      _characterSetType = CharacterSetType.ASCII;
      _isCaseSensitive = false;
      _invalidCharacters = new ArrayList<>();
      _selectionList = new ArrayList<>();
   }

   @Override
   public StringGlobalVariable clone() {
      // `super.clone` shares the list references, so both lists are swapped for new `ArrayList`
      // copies before returning.
      StringGlobalVariable globalVariable = (StringGlobalVariable)super.clone();
      globalVariable.setInvalidCharacters(copyCharacterList(getInvalidCharacters()));
      globalVariable.setSelectionList(copyStringList(getSelectionList()));
      return globalVariable;
   }

   /**
    * Builds a new list holding the same element references in the same order.
    */
   private List<String> copyStringList(List<String> list) {
      List<String> newList = new ArrayList<>();
      List<String> tempList = new ArrayList<>();
      tempList.addAll(list);
      for (int i = 0; i < tempList.size(); ++i) newList.add(tempList.get(i));
      return newList;
   }

   private List<Character> copyCharacterList(List<Character> list) {
      List<Character> newList = new ArrayList<>();
      List<Character> tempList = new ArrayList<>();
      tempList.addAll(list);
      for (int i = 0; i < tempList.size(); ++i) newList.add(tempList.get(i));
      return newList;
   }

   public CharacterSetType getCharacterSetType() {
      return _characterSetType;
   }

   public void setCharacterSetType(CharacterSetType characterSetType) {
      _characterSetType = characterSetType;
   }

   public GlobalVariableType getType() {return GlobalVariableType.STRING;}

   /**
    * Returns null when no data object is bound; the cast assumes the bound data holds a `String`.
    */
   @Scriptable
   public String getValue() {
      if (_altGvData != null) {
         return (String)_altGvData.getValue();
      }
      else {
         return null;
      }
   }

   @Scriptable
   public void setValue(String value) {
      if (isInput()) {
         return;
      }
      if (_altGvData != null) {
         _altGvData.setValue(value);
      }
   }

   public boolean isFreeform() {
      return _isFreeForm;
   }

   public void setFreeForm(boolean freeForm) {
      _isFreeForm = freeForm;
   }

   public boolean isCaseSensitive() {
      return _isCaseSensitive;
   }

   public void setCaseSensitive(boolean caseSensitive) {
      _isCaseSensitive = caseSensitive;
   }

   public List<Character> getInvalidCharacters() {
      return _invalidCharacters;
   }

   public void setInvalidCharacters(List<Character> invalidCharacters) {
      _invalidCharacters = invalidCharacters;
   }

   @Scriptable
   public List<String> getSelectionList() {
      return Collections.unmodifiableList(_selectionList);
   }

   /**
    * Returns a 1-based position: with list [Low, High] and value "High", `indexOf` gives 1 and the
    * method returns 2. It returns -1 when the value is not in the list, and -2 when not in
    * selection mode, when no data is bound, or when the value is null.
    */
   @Scriptable
   public int getSelectionListIndex() {
      if (!isSelection() || _altGvData == null) {
         return -2;
      }

      String value = (String)_altGvData.getValue();

      if (value != null) {
         int selectionListIndex = _selectionList.indexOf(value);
         if (selectionListIndex == -1) {
            return selectionListIndex;
         }

         return (selectionListIndex + 1);
      }
      else {
         return -2;
      }
   }

   @Scriptable public int getSelectListLength() {
      return _selectionList.size();
   }

   @Scriptable
   public void appendToSelectionList(String selection) {
      // Null entries and exact duplicates (`equals`, so case-sensitive) are skipped, keeping the
      // list free of repeats.
      if (selection == null || _selectionList.contains(selection)) {
         return;
      }
      _selectionList.add(selection);
   }

   @Scriptable
   public boolean isSelection() {
      return !isFreeform();
   }

   @Scriptable
   public void setSelectionList(List<String> selectionList) {
      _selectionList = selectionList;
   }

   public String getDescriptiveText() {
      return new StringBuilder().append(isInput()? "Input " : "Output ").append("String ").append(getName()).toString();
   }

   /**
    * Returns null when the value is acceptable, null or empty; otherwise returns the message text
    * describing the problem.
    */
   @Scriptable
   public String hasValidValue() {
      String descriptiveText = "";
      String value = (String)getValue();
      // `instanceof` is false for null, so an unset value counts as valid here.
      if (!(value instanceof String)) {
         return null;
      }
      String stringValue = (String)value;
      if (stringValue.isEmpty()) {
         return null;
      }

      StringBuilder messageBuilder = new StringBuilder();

      // Selection mode returns the membership message directly; the character checks below run
      // only in free-form mode.
      if (!isFreeform()) {
         String val = validateSelection(String.valueOf(value));
         if (val != null) {
            return val;
         }
      }

      else {
         // Only three character-set types are checked here; any other type skips the character-set
         // check.
         if (getCharacterSetType() == CharacterSetType.ALPHABETIC ) {
            descriptiveText = findCharacterOutsideSet(stringValue, (c) -> Character.isAlphabetic(c));
            if (descriptiveText != null) {
               messageBuilder.append(descriptiveText);
            }
         }
         else if (getCharacterSetType() == CharacterSetType.ALPHANUMERIC) {
            descriptiveText = findCharacterOutsideSet(stringValue, (c) -> Character.isLetterOrDigit(c));
            if (descriptiveText != null) {
               messageBuilder.append(descriptiveText);
            }
         }
         else if (getCharacterSetType() == CharacterSetType.ASCII) {
            descriptiveText = findCharacterOutsideSet(stringValue, (c) -> CharUtils.isAscii(c));
            if (descriptiveText != null) {
               messageBuilder.append(descriptiveText);
            }
         }
      }

      // Both checks can report. For example, ALPHABETIC with invalid characters ['-'] and value
      // "a1-" yields the message for '1', a newline, then the message for '-'.
      if (isFreeform()) {
         List<Character> invalidCharacters = getInvalidCharacters();
         if (invalidCharacters != null && !invalidCharacters.isEmpty()) {
            descriptiveText = findInvalidCharacter(stringValue, invalidCharacters);
            if (descriptiveText != null) {
               if (messageBuilder.length() > 0) {
                  messageBuilder.append("\n");
               }
               messageBuilder.append(descriptiveText);
            }
         }
      }

      if (messageBuilder.length() > 0) {
         return messageBuilder.toString();
      }
      return null;
   }

   /**
    * Stops at the first character of the value found in the list, so only one offending character
    * is reported.
    */
   private String findInvalidCharacter(String stringValue, List<Character> invalidCharacters) {
      char[] arr = stringValue.toCharArray();
      for (int i = 0; i < arr.length; i++) {
         if (invalidCharacters.contains(arr[i])) {
            return "Character '" + String.valueOf(arr[i]) + "' for String Global Variable " + getName() + " is an invalid character";
         }
      }
      return null;
   }

   /**
    * Applies the predicate to each UTF-16 `char` in order and reports only the first one it
    * rejects.
    */
   private String findCharacterOutsideSet(String stringValue, Function<Character, Boolean> function) {
      char[] arr = stringValue.toCharArray();
      for (int i = 0; i < arr.length; i++) {
         if (!function.apply(arr[i])) {
            return "Character '" + String.valueOf(arr[i]) + "' for String Global Variable " + getName() + " not in selected character set";
         }
      }
      return null;
   }

   private String validateSelection(String value) {
      List<String> selectionList = getSelectionList();
      // Uses `contains`, so the value must match an entry exactly, including case.
      if (!selectionList.contains(value)) {
         return "Value (" + value + ") for String Global Variable " + getName() + " is not in the selection list";
      }
      return null;
   }

   /**
    * Reads the reflected field from this object; if access is denied, it defers to the base class.
    */
   public Object getFieldObject(Field field) {
      try {
         return field.get(this);
      } catch (IllegalAccessException e) {
      }
      return super.getFieldObject(field);
   }

   /**
    * Returns true when the field is set here; access or type-mismatch failures fall through to the
    * base class.
    */
   public boolean setFieldObject(Field field, Object value) {
      try {
         field.set(this, value);
         return true;
      } catch (IllegalAccessException e) {
      } catch (IllegalArgumentException e) {
      }
      return super.setFieldObject(field, value);
   }

   @Override
   public GlobalVariable copyVariable() {
      return clone();
   }

}
