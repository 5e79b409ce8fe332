package rma.lang;

/**
 * Small numeric helpers. Matrices are dense, row major, in flat double arrays.
 */
public final class RmaMath
{
	private RmaMath()
	{
	}

	/**
	 * y at x on the line through (x1, y1) and (x2, y2); y1 when x1 == x2.
	 */
	public static double linearInterpolate(double x1, double x2, double y1, double y2, double x)
	{
		if (x2 == x1)
		{
			return y1;
		}
		return y1 + (x - x1) * (y2 - y1) / (x2 - x1);
	}

	/**
	 * Rounds to the given number of significant digits.
	 */
	public static double roundToSignificantDigits(double value, int digits)
	{
		if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value) || digits < 1)
		{
			return value;
		}
		return new java.math.BigDecimal(value).round(new java.math.MathContext(digits)).doubleValue();
	}

	/**
	 * C = A * B, A is n x m, B is m x p, C is n x p.
	 */
	public static void matMultAB(double[] a, double[] b, double[] c, int n, int m, int p)
	{
		for (int i = 0; i < n; i++)
		{
			for (int j = 0; j < p; j++)
			{
				double sum = 0.0;
				for (int k = 0; k < m; k++)
				{
					sum += a[i * m + k] * b[k * p + j];
				}
				c[i * p + j] = sum;
			}
		}
	}

	/**
	 * C = transpose(A) * B, A is n x m, B is n x p, C is m x p.
	 */
	public static void matMultAtB(double[] a, double[] b, double[] c, int n, int m, int p)
	{
		for (int i = 0; i < m; i++)
		{
			for (int j = 0; j < p; j++)
			{
				double sum = 0.0;
				for (int k = 0; k < n; k++)
				{
					sum += a[k * m + i] * b[k * p + j];
				}
				c[i * p + j] = sum;
			}
		}
	}

	/**
	 * to += from, element by element.
	 */
	public static void matAddTo(double[] from, double[] to)
	{
		int n = Math.min(from.length, to.length);
		for (int i = 0; i < n; i++)
		{
			to[i] += from[i];
		}
	}

	/**
	 * Inverts a square matrix in place (Gauss-Jordan with partial pivoting).
	 * @return false (matrix unchanged) when it is singular or not square
	 */
	public static boolean invertMatrix(double[] m)
	{
		int n = (int) Math.round(Math.sqrt(m.length));
		if (n * n != m.length)
		{
			return false;
		}
		double[] a = m.clone();
		double[] inv = new double[m.length];
		for (int i = 0; i < n; i++)
		{
			inv[i * n + i] = 1.0;
		}
		for (int col = 0; col < n; col++)
		{
			int piv = col;
			for (int r = col + 1; r < n; r++)
			{
				if (Math.abs(a[r * n + col]) > Math.abs(a[piv * n + col]))
				{
					piv = r;
				}
			}
			double p = a[piv * n + col];
			if (p == 0.0 || Double.isNaN(p))
			{
				return false;
			}
			if (piv != col)
			{
				swapRows(a, n, piv, col);
				swapRows(inv, n, piv, col);
			}
			for (int k = 0; k < n; k++)
			{
				a[col * n + k] /= p;
				inv[col * n + k] /= p;
			}
			for (int r = 0; r < n; r++)
			{
				double f = a[r * n + col];
				if (r == col || f == 0.0)
				{
					continue;
				}
				for (int k = 0; k < n; k++)
				{
					a[r * n + k] -= f * a[col * n + k];
					inv[r * n + k] -= f * inv[col * n + k];
				}
			}
		}
		System.arraycopy(inv, 0, m, 0, m.length);
		return true;
	}

	private static void swapRows(double[] a, int n, int r1, int r2)
	{
		for (int k = 0; k < n; k++)
		{
			double t = a[r1 * n + k];
			a[r1 * n + k] = a[r2 * n + k];
			a[r2 * n + k] = t;
		}
	}
}
