package hec.rss.model;

import hec.model.RunTimeStep;

import rma.lang.RmaMath;

/**
 * Utility class containing the reverse-routing engine.
 * <p>
 * Contains two methods:
 * <ul>
 *   <li>{@link #computeBackroute} — single-inflow-group reverse routing solver</li>
 *   <li>{@link #computeSysBackroute} — multi-discharge-group variant</li>
 * </ul>
 * Both solve a weighted least-squares problem with objective terms for fidelity,
 * smoothness, clip penalty and sign pressure (plus a regularization term in the
 * multi-group variant) using an iterative Newton update solved through matrix
 * inversion, falling back to a shifted fill if the system matrix is singular.
 */
public class BackrouteSolver {

    /**
     * Working buffers shared by both solvers. They are reallocated only when the needed length
     * changes, so calls of the same size reuse them, and two calls running at once on one instance
     * would overwrite each other's state.
     */
    double[] values;
    double[] residuals;

    /**
     * Cache of forward-route output per time step, used during iterative computations.
     */
    double[] scratch;

    /**
     * Reverses the route to estimate a discharge series that should be
     * input in order to produce the target discharge series.
     *
     * The input is computed using an iterative process which
     * penalizes negative discharge values.
     *
     * Any No_Data targets within the solved output range will
     * result in a failure to compute.  It is assumed that any
     * No_Data requirement is handled outside of computing and that
     * the target series already has No_data interpolated in some
     * manner.
     *
     * Missing output values are initialized from the target shifted by
     * the internal route shift.
     *
     * If the system matrix cannot be inverted the values are filled
     * from the routed residuals, shifted by the route shift.
     *
     * @param runTimeStep provides the total number of steps that bounds the shifted target index.
     * @param target discharge time series to be met by this routine (a goal)< must not be null>
     * @param input discharge time series that the routed values are added to
     * @param output discharge time series used as the initial guess; it receives the computed values
     * @param shift is an int representing the internal time shift of the route that computeBackroute should account for.
     * @param skip number of leading steps that are not matched against the target
     * @param response non negative lagged routing coefficients
     * @param signumOfDownstream sign that selects which target deviations are penalized by the clip term
     * @return true if the routine completes successfully, the output series will contain the reinterpreted values.
     */
    public boolean computeBackroute(RunTimeStep runTimeStep, double[] target, double[] input, double[] output, int shift, int skip, double[] response, int signumOfDownstream) {
	if (target == null || output == null){
	    return false;
	}
	if (input == null){ // sanity?
	    return false;
	}
	if (target.length != output.length){
	    return false;
	}
	// At least one routing coefficient is required; an empty response leaves nothing to invert.
	if (response == null || response.length < 1){
	    return false;
	}
	int len = output.length; 
	int respLen = response.length;

	// The three buffers are resized together whenever any of them has the wrong length.
	if (values == null || values.length != len || residuals.length != len || scratch.length != len){
	    values = new double[len];
	    residuals = new double[len];
	    scratch = new double[len];
	}

	// Objective function weights
	final double w1 = 1.0;    // base fidelity
	final double w2 = 100.0;  // smoothness
	final double w3 = 500.0;  // clip penalty
	final double w4 = 10.0;   // sign pressure
	final double EPS = 1e-8;

	/*
	 * define the ranges in terms of output.
	 */
	int fr = skip + 1;	// first output index matched against the target
	// Worked ranges for len=10, skip=2: targets 3..9 are matched (7 rows), and values 1..7 are
	// solved (7 unknowns). Each value reaches the target skip steps later.
	int lr = len - 1;
	int br = 1;             // values[0] is never changed
	int er = len - skip - 1;

	// Only the matched target range [skip+1, len-1] must be present; NEGATIVE_INFINITY marks a
	// missing value.
	int tsi = Math.max(0, fr);
	int tei = Math.min(len, lr+1);
	for (int i = tsi; i< tei; i++){
	    //fail if the target values we need to consider are missing.
	    if (target[i] == Double.NEGATIVE_INFINITY){
		return false;
	    }
	}
	// Initialize the values from the output state; where the output is missing
	// use the shifted target, or the previous output value if that is missing too.
	for (int i=0;i<len;i++){
	    if (output[i]==Double.NEGATIVE_INFINITY){
		// The target is read shift steps ahead, because a value at i shows up downstream after the
		// route shift. For example, i=4 with shift=2 reads target[6]. The index is capped at the
		// run's total step count and at the last index.
		int ttsi = Math.min(Math.min(i+shift,runTimeStep.getTotalNumSteps()), len-1);
		if (target[ttsi] != Double.NEGATIVE_INFINITY){
		    values[i]= target[ttsi];
		} else {
		    if (i > 0) {	    
			values[i]= output[i-1];
		    }
		}
	    } else {
		values[i]= output[i];
	    }
	}

	/* Iterative Newton's method (Gauss-Newton) with weighted least squares:
	 *   residuals = input plus the forward route of the current values
	 *   subM = lagged response matrix restricted to the solved values
	 *
	 *   Term 1 — Fidelity:      residuals should match the target
	 *   Term 2 — Smoothness:    penalizes steps between neighbouring values
	 *   Term 3 — Clip:          extra fidelity weight where the residual lies on the
	 *                           downstream side of the target
	 *   Term 4 — Negativity:    pulls negative values towards zero
	 *
	 * Iterate until every adjustment is below 1e-10 or maxIters is reached.
	 */
	int maxIters = 10;
	boolean converged = false;
	// nC equals len - skip - 1, the number of matched target rows.
	int nC = lr - fr + 1;
	// With these ranges the solved and matched counts are equal, so memShift is 0 and value j sits
	// at index br + j.
	int memShift = (er - br + 1) - (lr - fr + 1); // rows of H beyond output range
	int rangeL = er - br + 1;   // row stride of the lag matrix
	int nB = nC;                // number of values to solve

	int iter = 0;
	// Stops after at most 10 Newton steps. If that limit is reached, the last iterate is still
	// written back and true is returned.
	while (!converged && iter < maxIters) {
	    // Forward route with current values
	    convolveInto(br, skip, response, values, input, residuals);

	    // Term1 residual: routed values minus target
	    double[] residualOfA = new double[nC];
	    double residualOfAnorm = 0;
	    for (int i = 0; i < nC; i++) {
		int ai = fr + i;
		if (ai >= 0 && ai < len) {
		    residualOfA[i] = residuals[ai] - target[ai];
		    residualOfAnorm += Math.abs(residualOfA[i]);
		}
	    }

	    // Row i holds the sensitivity of one routed residual to each value. The solved columns are
	    // copied into subM below.
	    double[] subMatrix = buildLagMatrix(fr, nC, br, rangeL, 0, response, len);

	    //Term 1 uses sub
	    double[] subM = new double[nC*nB];
	    for (int i=0;i<nC;i++) {
		for (int j=0;j<nB;j++) {
		    subM[i*nB+j] = subMatrix[i*rangeL+j+memShift];
		}
	    }

	    // Term 1: W1 = w1 * I
	    double[] w1I = new double[nC * nC];
	    java.util.Arrays.fill(w1I, 0.0);
	    for (int i = 0; i < nC; i++) {
		w1I[i * nC + i] = w1;
	    }
	    double[] sw1 = new double[nB * nC];
	    RmaMath.matMultAB(w1I, subM, sw1, nC,nC,nB);
	    double[] sw1s = new double[nB * nB];
	    // Each term contributes S^T W S to the Gauss-Newton system and S^T W r to the right-hand
	    // side.
	    RmaMath.matMultAtB(subM, sw1, sw1s, nC, nB, nB); // Term1 quad: matT(S)*W1*S

	    // Term 2: first difference matrix
	    double[] diff = new double[nC*nB];
	    java.util.Arrays.fill(diff, 0.0);
	    // Row 0 has no -1 because values[0] is held fixed. Its difference values[1]-values[0]
	    // therefore depends on values[1] alone, matching diff2 below.
	    for (int i=0;i<nC;i++) { // build the diff matrix (identity with -1 below the diagonal)
		diff[i*nB+i]=1.0;
		if (i>0) {
		    diff[i*nB+i-1]=-1.0;
		}
	    }

	    // Term 2: W2 = w2 * I
	    double[] w2I = new double[nC * nC];
	    java.util.Arrays.fill(w2I, 0.0);
	    for (int i = 0; i < nC; i++) { w2I[i * nC + i] = w2; }
	    double[] sw2 = new double[nB * nC];
	    RmaMath.matMultAB(w2I, diff, sw2, nC, nC, nB);
	    double[] diffStwSdiff = new double[nB * nB];
	    RmaMath.matMultAtB(diff, sw2, diffStwSdiff, nC, nB, nB); // Term2 quad: matT(diff)*W2*diff

	    // Term 3 Clip penalty: rows of subM where the residual lies on the downstream side of the target
	    double[] residSelectM = new double[nC*nB];
	    java.util.Arrays.fill(residSelectM, 0.0);
	    for (int i=0;i<nC;i++) {
		int ai = fr + i;
		if (ai < 0 || ai >= len) {
		    continue;
		}
		double ri = residuals[ai] - target[ai];
		// A row is kept when the residual is zero or has the same sign as signumOfDownstream. For
		// example, with signum -1, a residual below the target is penalized.
		if (signumOfDownstream*ri < 0) { 
		    continue;
		}
		for (int j=0;j<nB;j++) {
		    residSelectM[i*nB+j] = subM[i*nB+j];
		}
	    }

	    // Term 3: W3 = w3 * I
	    double[] w3I = new double[nC * nC];
	    java.util.Arrays.fill(w3I, 0.0);
	    for (int i = 0; i < nC; i++) { w3I[i * nC + i] = w3; }
	    double[] sw3 = new double[nB * nC];
	    RmaMath.matMultAB(w3I, residSelectM, sw3, nC,nC,nB);

	    double[] residSelectMStw1SresidSelectM = new double[nB * nB];
	    RmaMath.matMultAtB(residSelectM, sw3, residSelectMStw1SresidSelectM, nC, nB, nB); // Term3 quad: matT(S)*W3*S

	    // Term 4: Sign pressure — selects the values that are negative
	    double[] posNodeMatrix = new double[nC*nB];
	    java.util.Arrays.fill(posNodeMatrix, 0.0);
	    for (int i=0;i<nC;i++) {
		int vi = br + i + memShift;
		// Only negative values get a diagonal 1, so the term pulls them toward zero and leaves
		// non-negative values free.
		if (vi < 0 || vi >= len || values[vi] >= 0) {
		    continue;
		}
		posNodeMatrix[i*nB+i] = 1.0;
	    }

	    double[] w4I = new double[nC * nC];
	    java.util.Arrays.fill(w4I, 0.0);
	    // Term 4: W4 = w4 * I
	    for (int i = 0; i < nC; i++) { w4I[i * nC + i] = w4; }
	    double[] sw4 = new double[nB * nC];
	    RmaMath.matMultAB(w4I, posNodeMatrix, sw4, nC,nC,nB);
	    double[] posNodeStw4Spn = new double[nB * nB];
	    RmaMath.matMultAtB(posNodeMatrix, sw4, posNodeStw4Spn, nC, nB, nB); // Term4 quad: matT(S)*W4*S

	    // Combined system matrix = sum of all four term quadratic forms
	    double[] system = new double[nC * nC];
	    // diff is square with a unit diagonal, so the smoothness term alone makes this sum
	    // positive definite in exact arithmetic. A failed inversion can therefore only come from
	    // numerical conditioning.
	    java.util.Arrays.fill(system, 0.0);
	    RmaMath.matAddTo(sw1s, system);
	    RmaMath.matAddTo(diffStwSdiff, system);
	    RmaMath.matAddTo(residSelectMStw1SresidSelectM, system);
	    RmaMath.matAddTo(posNodeStw4Spn, system);

	    // On this path the output is filled from the shifted residuals and true is returned.
	    if (!RmaMath.invertMatrix(system)) { // in place
		// system is not invertible, fall back to the shifted residuals
		return fillShifted(shift,skip,output,residuals);
	    }

	    // Right hand side cross terms

	    //Term1
	    double[] st1 = new double[nB * nC];
	    RmaMath.matMultAtB(subM, w1I, st1, nC, nB, nB);
	    double[] cross1 = new double[nB];
	    RmaMath.matMultAB(st1, residualOfA, cross1, nB, nC, 1);

	    //Term2
	    double[] diffw2 = new double[nB * nC];
	    RmaMath.matMultAtB(diff, w2I, diffw2, nC, nB, nB);
	    double[] diff2 = new double[nC];
	    for (int i=0;i<nC;i++) {
		int vi = br + i + memShift;
		if ((vi < 1) || (vi >= len)) continue;
		diff2[i] = values[vi]-values[vi-1];
	    }
	    double[] cross2 = new double[nB];
	    RmaMath.matMultAB(diffw2, diff2, cross2, nB, nC, 1);

	    //Term 3 
	    double[] spv = new double[nB * nC];
	    double[] residSelectMresidSelectMVector = new double[nC];
	    for (int i=0;i<nC;i++) {
		int ai = fr + i;
		if (ai < 0 || ai >= len) {
		    continue;
		}
		double ri = residuals[ai] - target[ai];
		if (signumOfDownstream*ri < 0) { 
		    continue;
		}
		residSelectMresidSelectMVector[i] = residuals[ai] - target[ai];
	    }
	    RmaMath.matMultAtB(residSelectM, w3I, spv, nC, nB, nB);
	    double[] cross3 = new double[nB];
	    RmaMath.matMultAB(spv, residSelectMresidSelectMVector, cross3, nB, nC, 1);

	    //Term4
	    double[] spv2 = new double[nB * nC];
	    double[] posNodeVector = new double[nC]; 
	    for (int i=0;i<nC;i++) {
		int vi = br + i + memShift;
		if (vi < 0 || vi >= len || values[vi] >= 0) { 
		    // skip positive indexes
		    continue;
		}
		posNodeVector[i] = values[vi]; 
	    }
	    //negativity
	    RmaMath.matMultAtB(posNodeMatrix, w4I, spv2, nC, nB, nB);
	    double[] cross4 = new double[nB];
	    RmaMath.matMultAB(spv2, posNodeVector, cross4, nB, nC, 1);

	    double[] rhsNQ = new double[nC];
	    RmaMath.matAddTo(cross1,rhsNQ);
	    RmaMath.matAddTo(cross2,rhsNQ);
	    RmaMath.matAddTo(cross3,rhsNQ);
	    RmaMath.matAddTo(cross4,rhsNQ);

	    double[] dj = new double[nB];
	    // dj = system^-1 * gradient, and subtracting it is one Gauss-Newton step on the weighted
	    // objective.
	    RmaMath.matMultAB(system, rhsNQ, dj, nB, nC, 1); //propose the adjustment
	    boolean candidateMet = true;

	    double epsilon = 1e-10;
	    // update the values using delta adjustments from Newton step
	    for (int j = 0; j < nB; j++) {
		int i = br+j+memShift;
		if (i >= 0 && i < len) {
		    values[i] = values[i]-dj[j];
		    // Convergence requires every adjustment to be at or below 1e-10; a single larger step
		    // forces another iteration.
		    if( Math.abs(dj[j]) > epsilon) {
			candidateMet = false; //we are adjusting by more than rounding error
		    }
		}
	    }
	    iter++;
	    if (candidateMet) converged = true;
	}

	// Write back the solved portion of values
	for (int j = 0; j < nB; j++) {
	    int i = br+j+memShift;
	    if (i >= 0 && i < len) {
		output[i] = values[i];
	    }
	}

	return true;
    }

    /**
     * Copies source shifted left by shift into each len-sized block of target. Positions past the
     * end repeat the last source value. For example, with len=5 and shift=2, blocks get
     * source[2],source[3],source[4],source[4],source[4]. Always returns true.
     */
    private boolean fillShifted(int shift, int skip, double[] target, double[] source) {
	int len = source.length;
	int fillsize = target.length / len;

	for (int i=0; i< len;i++) {
	    if ((shift + i) < len) {
		for (int c=0; c<fillsize;c++){
		    target[c*len+i]= source[shift+i];
		}
	    } else {
		for (int c=0; c<fillsize;c++){
		    target[c*len+i]= source[len-1];
		}
	    }
	}
	return true;
    }

    /**
     * Build the lagged response matrix with nC rows and rangeL columns for concatenated response curves.
     * Each block of len columns belongs to one column group and is shifted by that group's lag.
     */
    private double[] buildResponseMatrix(int fr, int nC, int br, int rangeL,
					 int[] skips, double[][] responses, int len) {
	double[] sub = new double[nC * rangeL];
	// rangeL is len times the column count, so each len-wide column block uses its own response
	// curve and lag. Rows below a block's lag stay zero.
	int nGroups = rangeL / len;
	for (int g = 0; g < nGroups; g++) {
	    int lr = responses[g].length;
	    for (int i = 0; i < len; i++) {
		for (int j = skips[g]; j < nC; j++) {
		    // Worked entry: with lag 1 at row j=4, column i=2 gets responses[g][1]. Entries
		    // outside the curve's length are zero.
		    int respIdx = j - skips[g] - i;
		    if (respIdx >= 0 && respIdx < lr) {
			sub[g * len + j * rangeL + i] = responses[g][respIdx];
		    } else {
			sub[g * len + j * rangeL + i] = 0;
		    }
		}
	    }
	}
	return sub;
    }

    /**
     * Computes T = out plus the convolution of Ao with coef, delayed by skip. Ao entries before
     * targetStart never contribute. For example, with skip=2, coef=[0.5,0.5] and k=5,
     * T[5]=out[5]+0.5*Ao[3]+0.5*Ao[2].
     */
    private void convolveInto(int targetStart, int skip, double[] coef, double[] Ao, double[] out, double[] T) {
	int len = T.length;
	int Ln = coef.length;

	for (int k=0; k<len; k++){
	    T[k] = out[k];
	}
	// Steps before targetStart+skip cannot receive any routed value and keep out[k].
	for (int k= targetStart+skip; k<len; k++){
	    for (int i = 0; i<Ln; i++){
		if ((k-skip-i>=targetStart)){
		    T[k] += Ao[k-skip-i] * coef[i];
		}
	    }
	}
    }

    /**
     * Entry (row j, column i) is responses[j-skip-i], or 0 outside the response length. For
     * example, skip=1, j=4, i=1 gives responses[2]. Rows have stride rangeL.
     */
    private double[] buildLagMatrix(int fr, int nC, int br, int rangeL, int skip, double[] responses, int len) {
	double[] sub = new double[nC * rangeL];
	int lr = responses.length;
	for (int i = 0; i < rangeL; i++) {
	    for (int j = 0; j < nC; j++) {
		int respIdx = j - skip - i;
		if (respIdx >= 0 && respIdx < lr) {
		    sub[j * rangeL + i] = responses[respIdx];
		} else {
		    sub[j * rangeL + i] = 0;
		}
	    }
	}
	return sub;
    }

    /**
     * Multi-group variant of computeBackroute that solves for the inflows of
     * several discharge groups together.
     * <p>
     * Uses the same four objective terms as {@link #computeBackroute} plus a
     * regularization term, with the values of all columns stacked into one system.
     *
     * @param runTimeStep time step information
     * @param target discharge time series goal at the downstream element
     * @param inputs input series for each discharge group, one array of series per group
     * @param outputs output series for each discharge group; used as the initial values,
     *   and <code>outputs[g][j]</code> receives the backrouted results.
     * @param routeShift internal route shift offset
     * @param routes route element instances for each group
     * @param signumOfDownstream sign that selects which target deviations are penalized by the clip term
     * @param hasInputConstraint one entry per discharge group; its length gives the number of groups
     * @return true if solution found
     */
    public boolean computeSysBackroute(RunTimeStep runTimeStep, double[] target, Object[] inputs,
				       Object[] outputs, int routeShift, Object[] routes,
				       int signumOfDownstream, boolean[] hasInputConstraint) {

	// outputs[0][0] fixes the series length, and hasInputConstraint fixes the group count. inputs,
	// outputs and routes must have at least that many entries.
	if (target == null || outputs == null || inputs == null || hasInputConstraint == null) {
	    return false;
	}

	// Objective function weights
	final double w1 = 1.0;     // base fidelity
	// These weights enter the diagonals below as reciprocals, so a larger weight here means a
	// smaller penalty. For example, w3=50 puts 0.02 on the diagonal.
	final double w2 = 10.0;    // smoothness
	final double w3 = 50.0;    // clip penalty
	final double w4 = 2.0;     // sign pressure
	final double w5 = 1.0;     // regularization
	final double EPS = 1e-8;

	int len = ((double[])((Object[])outputs[0])[0]).length;
	int nGroups = hasInputConstraint.length;

	// Flatten all inflow groups into a single set of columns
	int totalNCols = 0;
	for (int g = 0; g < nGroups; g++) {
	    totalNCols += java.lang.reflect.Array.getLength((Object[])inputs[g]);
	}
	// Map each flat column to its group and input index
	int[][] colToGroup = new int[totalNCols][2]; // [group, inputIndex]
	int col = 0;
	for (int g = 0; g < nGroups; g++) {
	    int nInputs = java.lang.reflect.Array.getLength(inputs[g]);
	    for (int i = 0; i < nInputs; i++) {
		colToGroup[col][0] = g;
		colToGroup[col][1] = i;
		col++;
	    }
	}

	// Per-column response curves, refreshed on every iteration
	double[][] colCoef = new double[totalNCols][];

	// values holds one len-long block per flat column, so value t of column c is values[c*nC + t].
	int nC = len;
	int totalRows = nC * totalNCols; // totalNCols blocks of nC values
	int memSize = nC; // memory for H*A
	if (values == null || values.length != totalRows || residuals.length != memSize || scratch.length != len) {
	    values = new double[totalRows];
	    residuals = new double[memSize];
	    scratch = new double[len];
	}

	int fr = 0;
	int lr = memSize-1;
	int br = 0;
	int er = totalRows-1;
	int tsi = Math.max(0, fr);
	int tei = Math.min(len, lr+1);
	for (int i = tsi; i < tei; i++){
	    if (target[i] == Double.NEGATIVE_INFINITY){
		return false;
	    }
	}
	// Initial values = each column's output series
	for (int c = 0; c < totalNCols; c++) {
	    int g = colToGroup[c][0];
	    int j = colToGroup[c][1];
	    double[] row = ((double[])((Object[])outputs[g])[j]);
	    for (int i = 0; i < nC; i++) {
		values[c * nC + i] = row[i];
	    }
	}

	// Set up iteration range
	int nCol = lr - fr + 1;
	// With fr=0, br=0 and er=totalRows-1, memShiftR is 0, and rangeL = nB = len * totalNCols. For
	// example, len=24 with 3 columns gives 72 unknowns against 24 target rows.
	int memShiftR = (er - br + 1) / totalNCols - nCol;
	int rangeL = er - br + 1;
	int nB = rangeL - memShiftR * totalNCols; // number of values to solve
	int maxIters = 10;
	boolean converged = false;

	int iter = 0;
	int[] colShifts = new int[totalNCols];

	while (!converged && iter < maxIters) {
	    // Compute superposition: residuals = sum of the routed outputs of all columns
	    for (int j = 0; j < memSize; j++) {
		residuals[j] = 0;
	    }
	    for (int c = 0; c < totalNCols; c++) {
		int g = colToGroup[c][0];
		int j = colToGroup[c][1];
		RouteElement routeElement = ((RouteElement[])routes[g])[j];
		colCoef[c] = routeElement.getResponse();
		double[] oc = ((double[])((Object[])inputs[g])[j]);
		// Each column's lag is taken relative to the shared route shift and used as its
		// convolution delay.
		colShifts[c] = routeElement.shift - routeShift;

		// values of the column's own block
		double[] colColumn = new double[nC];
		for (int t = 0; t < nC; t++) {
		    colColumn[t] = values[c * nC + t];
		}
		convolveInto(br, colShifts[c], colCoef[c], colColumn, oc, scratch);
		// Accumulate
		for (int t = 0; t < nC; t++) {
		    residuals[t] += scratch[t];
		}
	    }

	    // Compute residuals for output range (residual = what downstream experiences)
	    double[] residualSys = new double[nCol];
	    double residualNormSys = 0;
	    for (int i = 0; i < nCol; i++) {
		int ai = fr + i;
		if (ai >= 0 && ai < len) {
		    residualSys[i] = residuals[ai] - target[ai];
		    residualNormSys += Math.abs(residualSys[i]);
		}
	    }

	    // Build response matrix H[nCol, rangeL]
	    double[] subSys = buildResponseMatrix(fr, nCol, br, rangeL, colShifts, colCoef, len);

	    // Term 1 — Fidelity uses the solved columns of subSys
	    double[] subM = new double[nCol * nB];
	    for (int i = 0; i < nCol; i++) {
		for (int j = 0; j < nB; j++) {
		    subM[i * nB + j] = subSys[i * rangeL + j + memShiftR];
		}
	    }
	    double[] w1I = new double[nCol * nCol];
	    java.util.Arrays.fill(w1I, 0.0);
	    for (int i = 0; i < nCol; i++) {
		w1I[i * nCol + i] = 1.0 / w1;
	    }
	    double[] sw1 = new double[nB * nCol];
	    RmaMath.matMultAB(w1I, subM, sw1, nCol, nCol, nB);
	    double[] stw1sSys = new double[nB * nB];
	    RmaMath.matMultAtB(subM, sw1, stw1sSys, nCol, nB, nB);

	    // Term 2 — Smoothness: first differences, repeated in every column block
	    double[] diff = new double[nCol * nB];
	    java.util.Arrays.fill(diff, 0.0);
	    for (int i = 0; i < nCol; i++) {
		for (int c = 0; c < totalNCols; c++) {
		    // Row i gets +1 at position i of every column block, for example column 27 for len=24,
		    // c=1, i=3. The smoothness penalty therefore acts on the sum across columns.
		    diff[c * len + i * nB + i] = 1.0;
		}
		if (i > 0) {
		    for (int c = 0; c < totalNCols; c++) {
			diff[c * len + i * nB + i - 1] = -1.0;
		    }
		}
	    }
	    double[] w2I = new double[nCol * nCol];
	    java.util.Arrays.fill(w2I, 0.0);
	    for (int i = 0; i < nCol; i++) {
		w2I[i * nCol + i] = 1.0 / w2;
	    }
	    double[] sw2 = new double[nB * nCol];
	    RmaMath.matMultAB(w2I, diff, sw2, nCol, nCol, nB);
	    double[] stw2sSys = new double[nB * nB];
	    RmaMath.matMultAtB(diff, sw2, stw2sSys, nCol, nB, nB);

	    // Term 3 — Clip: rows of subM where the superposition residual lies on the downstream side of the target
	    double[] residSelectMSys = new double[nCol * nB];
	    java.util.Arrays.fill(residSelectMSys, 0.0);
	    for (int i = 0; i < nCol; i++) {
		int ai = fr + i;
		if (ai < 0 || ai >= len) {
		    continue;
		}
		double ri = residuals[ai] - target[ai];
		if (signumOfDownstream*ri < 0) {
		    continue;
		}
		for (int j = 0; j < nB; j++) {
		    residSelectMSys[i * nB + j] = subM[i * nB + j];
		}
	    }
	    double[] w3I = new double[nCol * nCol];
	    java.util.Arrays.fill(w3I, 0.0);
	    for (int i = 0; i < nCol; i++) {
		w3I[i * nCol + i] = 1.0 / w3;
	    }
	    double[] sw3 = new double[nB * nCol];
	    RmaMath.matMultAB(w3I, residSelectMSys, sw3, nCol, nCol, nB);
	    double[] residSelectMSysStw3SresidSelectMSys = new double[nB * nB];
	    RmaMath.matMultAtB(residSelectMSys, sw3, residSelectMSysStw3SresidSelectMSys, nCol, nB, nB);

	    // Term 4 — Negativity: selects the negative values of every column
	    double[] posNodeMatrixSys = new double[nCol * nB];
	    java.util.Arrays.fill(posNodeMatrixSys, 0.0);
	    for (int i = 0; i < nCol; i++) {
		int vi = br + i + memShiftR;
		if (vi < 0 || vi >= len) {
		    continue;
		}
		for (int c = 0; c < totalNCols; c++) {
		    if (values[c * len + vi] >= 0) {
			continue;
		    }
		    // The diagonal entry is placed in the block of each negative column at the same time
		    // step.
		    posNodeMatrixSys[c * len + i * nB + i] = 1.0;
		}
	    }
	    double[] w4I = new double[nCol * nCol];
	    java.util.Arrays.fill(w4I, 0.0);
	    for (int i = 0; i < nCol; i++) {
		w4I[i * nCol + i] = 1.0 / w4;
	    }
	    double[] sw4 = new double[nB * nCol];
	    RmaMath.matMultAB(w4I, posNodeMatrixSys, sw4, nCol, nCol, nB);
	    double[] posNodeStw4Spn = new double[nB * nB];
	    RmaMath.matMultAtB(posNodeMatrixSys, sw4, posNodeStw4Spn, nCol, nB, nB);

	    // Combine all terms: fidelity + diff + clip + negativity
	    double[] system = new double[nB * nB];
	    java.util.Arrays.fill(system, 0.0);
	    RmaMath.matAddTo(stw1sSys, system);
	    RmaMath.matAddTo(stw2sSys, system);
	    RmaMath.matAddTo(residSelectMSysStw3SresidSelectMSys, system);
	    RmaMath.matAddTo(posNodeStw4Spn, system);

	    // regularization on the diagonal
	    double[] nonneg = new double[nB * nB];
	    java.util.Arrays.fill(nonneg, 0.0);
	    for (int i = 0; i < nB; i++) {
		nonneg[i * nB + i] = w5;
	    }
	    RmaMath.matAddTo(nonneg, system);

	    if (!RmaMath.invertMatrix(system)) { // in place
		// system is not invertible, fall back to the unshifted residuals
		fillShifted(0, 0, values, residuals);
		break;
	    }

	    // Term 1: H^T * W1 * residual  [using superposition residual]
	    double[] st1Sys = new double[nB * nCol];
	    RmaMath.matMultAtB(subM, w1I, st1Sys, nCol, nB, nCol);
	    double[] cross1 = new double[nB];
	    RmaMath.matMultAB(st1Sys, residualSys, cross1, nB, nCol, 1);

	    // Term 2: diff^T * W2 * (differences of the current values, summed over columns)
	    double[] diffw2 = new double[nB * nCol];
	    RmaMath.matMultAtB(diff, w2I, diffw2, nCol, nB, nCol);
	    double[] diff2 = new double[nCol];
	    for (int i = 0; i < nCol; i++) {
		int vi = br + i + memShiftR;
		if (vi < 1 || vi > len) {
		    continue;
		}
		for (int c = 0; c < totalNCols; c++) {
		    // Differences are summed over all columns to match the block layout of diff.
		    diff2[i] += values[c * len + vi] - values[c * len + vi - 1];
		}
	    }
	    double[] cross2 = new double[nB];
	    RmaMath.matMultAB(diffw2, diff2, cross2, nB, nCol, 1);

	    // Term 3: H^T * W3 * C  [clip penalty — uses superposition residual]
	    double[] spvSys = new double[nB * nCol];
	    RmaMath.matMultAtB(residSelectMSys, w3I, spvSys, nCol, nB, nCol);
	    double[] residSelectMresidSelectMVector = new double[nCol];
	    for (int i=0;i<nCol;i++) {
		int ai = fr + i;
		if (ai < 0 || ai >= len) {
		    continue;
		}
		double ri = residuals[ai] - target[ai];
		if (signumOfDownstream*ri < 0) { 
		    // skip clip indices
		    continue;
		}
		residSelectMresidSelectMVector[i] = residuals[ai] - target[ai];
	    }
	    double[] cross3 = new double[nB];
	    RmaMath.matMultAB(spvSys, residSelectMresidSelectMVector, cross3, nB, nCol, 1);

	    // Term 4: posNodeMatrixSys^T * W4 * posNodes  [negativity — uses current values]
	    double[] spv2Sys = new double[nB * nCol];
	    RmaMath.matMultAtB(posNodeMatrixSys, w4I, spv2Sys, nCol, nB, nCol);
	    double[] posNodeVectorSys = new double[nCol];
	    for (int i=0;i<nCol;i++) {
		int vi = br + i + memShiftR;
		if (vi < 0 || vi >= len) {
		    continue;
		}
		for (int c = 0; c < totalNCols; c++) {
		    if (values[c * len + vi] >= 0) {
			// skip positive indices to only counter negatives
			continue;
		    }
		    posNodeVectorSys[i] += values[c * len + vi];
		}
	    }
	    double[] cross4 = new double[nB];
	    RmaMath.matMultAB(spv2Sys, posNodeVectorSys, cross4, nB, nCol, 1);

	    // Combine all cross terms
	    double[] rhsNQSys = new double[nB];
	    RmaMath.matAddTo(cross1, rhsNQSys);
	    RmaMath.matAddTo(cross2, rhsNQSys);
	    RmaMath.matAddTo(cross3, rhsNQSys);
	    RmaMath.matAddTo(cross4, rhsNQSys);

	    // Solve via matrix inverse
	    double[] djSys = new double[nB];
	    RmaMath.matMultAB(system, rhsNQSys, djSys, nB, nB, 1);
	    boolean candidateMet = true;

	    double epsilonSys = 1e-10;

	    // Update all columns with the deltas
	    for (int j = 0; j < nB; j++) {
		int i = br + j + memShiftR;
		// Updates may touch any column block, so the bound is the full stacked length.
		if (i >= 0 && i < len * totalNCols) {
		    values[i] = values[i] - djSys[j];
		    if (Math.abs(djSys[j]) > epsilonSys) {
			candidateMet = false;
		    }
		}
	    }
	    iter++;
	    if (candidateMet) converged = true;
	}

	// Write back each column's results to its output row
	for (int c = 0; c < totalNCols; c++) {
	    // Results go to outputs[g][j], where the initial values were read from.
	    int g = colToGroup[c][0];
	    Object[] outputarray = (Object[])outputs[g];
	    double[] impactedTimeSeries = ((double[])(outputarray[colToGroup[c][1]]));
	    for (int i = 0; i < nCol; i++) {
		int ai = br + i + memShiftR;
		if (ai >= 0 && ai <= len) {
		    impactedTimeSeries[ai] = values[c * len + ai];
		}
	    }
	    outputarray[colToGroup[c][1]] = impactedTimeSeries;
	    outputs[g] = outputarray;
	}
	return true;
    }
}
