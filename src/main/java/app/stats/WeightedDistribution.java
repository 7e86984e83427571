package app.stats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.NotANumberException;
import org.apache.commons.math3.exception.NotFiniteNumberException;
import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.util.LocalizedFormats;

import org.apache.commons.math3.exception.NotStrictlyPositiveException;
import org.apache.commons.math3.random.RandomGenerator;
import org.apache.commons.math3.random.Well19937c;
import org.apache.commons.math3.util.Pair;

/**
 * Discrete distribution over values, with normalized probabilities and their running totals, all
 * in the order of the given list.
 */
public class WeightedDistribution<T> implements Serializable {
    /** Serializable UID. */
    private static final long serialVersionUID = 20123308L;
    /** List of random variable values. */
    public final List<T> singletons;
    /** Probabilities of respective random variable values. */
    public final double[] probabilities;
    /** Cumulative probabilities. */
    public final double[] cumulativeProbabilities;
    /** Random generator of the distribution. */
    public final RandomGenerator random;

    /**
    * Create a discrete distribution using the given probability mass function
    * enumeration.
    * <p>
    * <b>Note:</b> this constructor will implicitly create an instance of
    * {@link Well19937c} as its random generator.
    *
    * @param pmf probability mass function enumerated as a list of <T, probability> pairs.
    * @throws NotPositiveException if any of the probabilities are negative
    * @throws NotFiniteNumberException if any of the probabilities are infinite
    * @throws NotANumberException if any of the probabilities are NaN
    * @throws MathArithmeticException all of the probabilities are 0
    */
    public WeightedDistribution(final List<Pair<T, Double>> pmf) {
        random = new Well19937c();
        singletons = new ArrayList<T>(pmf.size());
        final double[] probs = new double[pmf.size()];
        // Each pair's a field becomes the value and its b field the probability. A negative,
        // infinite or NaN probability stops construction with the matching exception.
        for (int i = 0; i < pmf.size(); i++) {
            final Pair<T, Double> sample = pmf.get(i);
            singletons.add(sample.getKey());
            final double p = sample.getValue();
            if (p < 0) {
                throw new NotPositiveException(sample.getValue());
            }
            if (Double.isInfinite(p)) {
                throw new NotFiniteNumberException(p);
            }
            if (Double.isNaN(p)) {
                throw new NotANumberException();
            }
            probs[i] = p;
        }

        double sumProbs = 1;
        if (Double.isInfinite(sumProbs)) {
            throw new MathIllegalArgumentException(LocalizedFormats.NORMALIZE_INFINITE);
        }
        if (Double.isNaN(sumProbs)) {
            throw new MathIllegalArgumentException(LocalizedFormats.NORMALIZE_NAN);
        }
        final double[] normalizedPs = new double[probs.length];

        double sum = 0;
        for (int i = 0; i < probs.length; i++) {
            final double p = probs[i];
            if (Double.isInfinite(p)) {
                throw new MathIllegalArgumentException(
                        LocalizedFormats.INFINITE_ARRAY_ELEMENT, p, i);
            }
            if (!Double.isNaN(p)) {
                sum += p;
            }
        }
        // Also thrown for an empty list or all-zero weights, since the sum stays 0.
        if (sum == 0) {
            throw new MathArithmeticException(LocalizedFormats.ARRAY_SUMS_TO_ZERO);
        }

        for (int i = 0; i < probs.length; ++i) {
            if (Double.isNaN(probs[i])) {
                normalizedPs[i] = Double.NaN;
            } else {
                // Each weight is divided by the total. Example: weights 1 and 3 sum to 4, giving
                // 0.25 and 0.75.
                normalizedPs[i] = probs[i] * sumProbs / sum;
            }
        }
        this.probabilities = normalizedPs;
        cumulativeProbabilities = new double[this.probabilities.length];
        double sum2 = 0;
        // Running totals; for the example above they are 0.25 and 1.0. The last total can differ
        // slightly from 1 because of rounding.
        for (int i = 0; i < this.cumulativeProbabilities.length; i++) {
            sum2 += probabilities[i];
            cumulativeProbabilities[i] = sum2;
        }
    }

    /**
     * One value drawn at the weights: the first value whose running total exceeds a uniform draw
     * in [0, 1), or the last value when rounding leaves the draw above every total.
     */
    public T sample() {
        final double randomValue = random.nextDouble();
        int index = java.util.Arrays.binarySearch(cumulativeProbabilities, randomValue);
        if (index < 0) {
            index = -index - 1;
        }
        if (index >= 0 && index < probabilities.length && randomValue < cumulativeProbabilities[index]) {
            return singletons.get(index);
        }
        return singletons.get(singletons.size() - 1);
    }

    /** sampleSize independent draws; a value can come up more than once. */
    public Object[] sample(int sampleSize) {
        if (sampleSize <= 0) {
            throw new NotStrictlyPositiveException(LocalizedFormats.NUMBER_OF_SAMPLES, sampleSize);
        }
        final Object[] out = new Object[sampleSize];
        for (int i = 0; i < sampleSize; i++) {
            out[i] = sample();
        }
        return out;
    }
}
