// Stand-in for the native conceptual-graph engine. It reads, a line each, blank lines skipped: a
// support, "Cat < Animal" (two types in the one order), "Mat" (a type), "Tom : Cat" (an individual);
// graphs, "name: nodes" in CGIF: [Type] or [Type: Individual], either labelled ([Cat: Tom *x]), and
// relations on labels, (Type ?x ?y ...).
#include <map>
#include <regex>
#include <set>
#include <sstream>

namespace engine
{
	// A concept, or a relation with its arcs' concept ids.
	struct Node
	{
		bool relation;
		std::string type, referent, identifier;
		std::vector<int> arcs;
	};

	// Nodes by id, never reused; arcs go to lower ids.
	struct Graph
	{
		std::string name;
		std::map<int, Node> nodes;
		int next = 0;

		// Adds a copy of every node of g, the copies' arcs on the copies.
		void sum(const Graph &g)
		{
			int base = next;
			for( auto c : std::map<int, Node>(g.nodes) )
			{
				for( int &a : c.second.arcs )
					a += base;
				nodes[base + c.first] = c.second;
			}
			next += g.next;
		}

		// Merges the concepts of one type and individual into the first of them.
		void normalize()
		{
			std::map<std::string, int> first;
			for( auto i = nodes.begin(); i != nodes.end(); )
			{
				int id = i->first, to = i->second.referent.empty() ? id : first.emplace(i->second.type + ":" + i->second.referent, id).first->second;
				for( auto &r : nodes )
					for( int &a : r.second.arcs )
						if( a == id )
							a = to;
				i = ( to == id ) ? std::next(i) : nodes.erase(i);
			}
		}
	};

	// The settings, in the order of IOHandler.ConfigPropertyBool.
	enum Config { KEEPIDENTIFIERS, AUTOCREATETYPES, AUTOCREATEINDIVIDUALS };

	struct Environment
	{
		bool config[3] = {};
		std::map<int, Graph> graphs;
		int next = 0;
		std::set<std::string> types, individuals;
		// The types just above each type.
		std::map<std::string, std::set<std::string>> parents;

		void loadSupport(const std::string &text)
		{
			static const std::regex form("\\s*(?:(\\w+)(?:\\s+([<:])\\s+(\\w+))?)?\\s*");
			std::istringstream lines(text);
			std::smatch m;
			for( std::string line; std::getline(lines, line); )
			{
				if( !std::regex_match(line, m, form) )
					throw std::runtime_error(line);
				if( m[2] == ":" )
					individuals.insert(m[1]);
				else if( m[1].matched )
					types.insert(m[1]);
				if( m[2] == "<" )
				{
					types.insert(m[3]);
					parents[m[1]].insert(m[3]);
				}
			}
		}

		// Adds the graphs and returns their ids; a line in error adds none, and throws.
		std::vector<int> loadGraphs(const std::string &text)
		{
			static const std::string node = "\\s*(?:\\[(\\w+)\\s*(?::\\s*(\\w+))?\\s*(?:\\*(\\w+))?\\s*\\]|\\((\\w+)((?:\\s+\\?\\w+)*)\\s*\\))";
			static const std::regex form("\\s*(?:(\\w+)\\s*:((?:" + node + ")*))?\\s*"), part(node);
			std::vector<int> ids;
			std::istringstream lines(text);
			std::smatch m;
			for( std::string line; std::getline(lines, line); )
			{
				if( !std::regex_match(line, m, form) )
					throw std::runtime_error(line);
				if( !m[1].matched )
					continue;
				Graph g{ m[1] };
				std::map<std::string, int> labels;
				for( std::sregex_iterator i(m[2].first, m[2].second, part), end; i != end; ++i )
				{
					auto &p = *i;
					Node n{ p[4].matched, known(types, p[p[4].matched ? 4 : 1], AUTOCREATETYPES), p[2], config[KEEPIDENTIFIERS] ? p[3].str() : "" };
					if( p[2].matched )
						known(individuals, p[2], AUTOCREATEINDIVIDUALS);
					std::istringstream arcs(p[5]);
					for( std::string a; arcs >> a; n.arcs.push_back(labels[a]) )
						if( !labels.count(a.erase(0, 1)) )
							throw std::runtime_error(a);
					if( p[3].matched )
						labels[p[3]] = g.next;
					g.nodes[g.next++] = n;
				}
				graphs[next] = g;
				ids.push_back(next++);
			}
			return ids;
		}

		// The name; an unknown one joins names where setting s is on.
		std::string known(std::set<std::string> &names, const std::string &name, Config s)
		{
			if( !names.count(name) && !config[s] )
				throw std::runtime_error(name);
			names.insert(name);
			return name;
		}

		// Whether type a is below or equal to type b.
		bool below(const std::string &a, const std::string &b)
		{
			for( auto &p : parents[a] )
				if( below(p, b) )
					return true;
			return a == b;
		}

		// Adds to all each projection of p into t (p's nodes to their images) that extends m.
		void project(const Graph &p, const Graph &t, std::map<int, int> m, std::vector<std::map<int, int>> &all)
		{
			if( m.size() == p.nodes.size() )
				return all.push_back(m);
			auto i = std::next(p.nodes.begin(), m.size());
			const Node &n = i->second;
			std::vector<int> image;
			for( int a : n.arcs )
				image.push_back(m[a]);
			for( auto &c : t.nodes )
				if( ( c.second.relation == n.relation ) && ( c.second.arcs == image ) && below(c.second.type, n.type) && ( n.referent.empty() || ( n.referent == c.second.referent ) ) )
				{
					m[i->first] = c.first;
					project(p, t, m, all);
				}
		}
	};
}
