/*
 * Stand-in for CDT's translation unit, which cannot be had here: a C/C++ file whose top-level
 * classes and function definitions are found by scanning its text, without parsing it.
 */
package org.eclipse.cdt.core.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

class TranslationUnit implements ITranslationUnit {

	/** The keyword, a name, an optional base list, then the body. */
	private static final Pattern CLASS = Pattern.compile("\\b(class|struct)\\s+\\w+[^;{}()]*\\{");
	/** A name, the parameters, an optional const, then the body. */
	private static final Pattern METHOD = Pattern.compile("[\\w:~]+\\s*\\([^;{}()]*\\)\\s*(const\\s*)?\\{");

	private IFile m_file;

	TranslationUnit(IFile file) {
		m_file = file;
	}

	public int getElementType() {
		return C_UNIT;
	}

	public List getChildrenOfType(int type) throws CModelException {
		ArrayList _children = new ArrayList();
		// Any type other than class or method gives an empty list here, unlike CDT, which gives
		// children of every type.
		Pattern _pattern = (type == C_CLASS) ? CLASS : (type == C_METHOD) ? METHOD : null;
		if (_pattern == null)
			return _children;
		String _text = read();
		Matcher _m = _pattern.matcher(_text);
		int _depth = 0;
		int _pos = 0;
		while (_m.find()) {
			// Only a definition outside every brace is a child of the unit.
			for (; _pos < _m.start(); _pos++) {
				char _c = _text.charAt(_pos);
				if (_c == '{')
					_depth++;
				else if (_c == '}')
					_depth--;
			}
			if (_depth == 0)
				_children.add(new Element(type));
		}
		return _children;
	}

	private String read() throws CModelException {
		try {
			InputStream _in = m_file.getContents(true);
			try {
				return new String(_in.readAllBytes(), m_file.getCharset());
			} finally {
				_in.close();
			}
		} catch (CoreException e) {
			throw new CModelException(e.getStatus());
		} catch (IOException e) {
			throw new CModelException(new Status(IStatus.ERROR, "org.eclipse.cdt.core", e.getMessage(), e));
		}
	}

	/** An element found in the text of the unit. */
	private static class Element implements ICElement {
		private int m_type;

		Element(int type) {
			m_type = type;
		}

		public int getElementType() {
			return m_type;
		}
	}
}
